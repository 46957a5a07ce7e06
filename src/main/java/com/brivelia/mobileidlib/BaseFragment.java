package com.brivelia.mobileidlib;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import dagger.android.support.DaggerFragment;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Base for fragments backed by a view model of type V. Every lifecycle callback is forwarded to a
 * FragmentSupport built from the injected fields, and overriding subclasses must call super.
 */
public abstract class BaseFragment<V extends BaseViewModel> extends DaggerFragment {
    private static final String LOG_TAG = "BaseFragment";

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Factory for getting the error handler for the given sequence error.
     */
    @Inject
    ErrorHandlerFactory errorHandlerFactory;

    /**
     * Used to log messages.
     */
    @Inject
    protected Logger logger;

    protected V viewModel;

    protected FragmentSupport support;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // DaggerFragment injects the fields inside super.onAttach, so support must be built after
        // that call. Built earlier, it would receive null factories and a null logger.
        support = new FragmentSupport(errorHandlerFactory, logger, viewModelFactory, this);
        support.onAttach();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // support is non-null here only because onAttach always runs before onCreate.
        support.onCreate();
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        support.onCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract void render(ViewState viewState);

    @CallSuper
    @Override
    public void onStart() {
        // From onStart on, the support runs before the superclass callback.
        support.onStart();
        super.onStart();
    }

    @CallSuper
    @Override
    public void onResume() {
        support.onResume();

        // Re-renders only when a view model is set and the support reports the dialog dismissed.
        // getValue() is null while no state was ever set, so render must accept null.
        if (viewModel != null && support.isActiveDialogDismissed()) {
            render(viewModel.getState().getValue());
        }

        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        support.onPause();
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        support.onStop();
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        support.onDestroyView();
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        support.onDestroy();
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        support.onDetach();
        super.onDetach();
    }

    /**
     * Handles back press action
     * @param action runnable action which is run when user presses back button
     */
    protected void overrideOnBackPressed(@Nullable Runnable action) {
        // The callback is bound to this fragment's lifecycle and stops intercepting once the
        // fragment is destroyed. While it is registered, back presses are consumed even when
        // action is null.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * Sets a fragment result on the parent fragment manager
     *
     * @param result class of the result object, its name is used as bundle key
     * @param requestKey request key
     * @param argument result object
     * @param <T> type of result object
     */
    protected <T extends Serializable> void setFragmentResult(Class<T> result, String requestKey, T argument) {
        Bundle bundle = new Bundle();
        // The bundle key is the class's full name, which getFragmentResult reads back. Sender and
        // receiver must pass the same class.
        bundle.putSerializable(result.getName(), argument);
        getParentFragmentManager().setFragmentResult(requestKey, bundle);
    }

    /**
     * Gets the result object of the given class from the bundle
     * @param clazz class of the result object
     * @param bundle result bundle
     * @return result object of given type
     * @param <T> type of passed argument
     */
    public static <T extends Serializable> T getFragmentResult(Class<T> clazz, Bundle bundle) {
        // From API 33, a value of another type comes back as null. Below that, the cast is
        // unchecked and a mismatch throws ClassCastException at the caller. A missing key gives
        // null in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getSerializable(clazz.getName(), clazz);
        } else {
            // noinspection unchecked,deprecation
            return (T) bundle.getSerializable(clazz.getName());
        }
    }

    /**
     * Sets toolbar fields to layout
     * @param view View to look for toolbar
     * @param toolbarResId resource id of the {@link Toolbar}
     * @param showUpButton whether the up button will be shown or not
     * @return {@link Toolbar}
     */
    public static Toolbar setupToolbarWithNavController(@NonNull View view, @IdRes int toolbarResId, boolean showUpButton) {

        // findNavController throws IllegalStateException when the view has no NavController.
        return setupToolbar(view, toolbarResId, showUpButton, Navigation.findNavController(view));
    }

    public static Toolbar setupToolbar(@NonNull View view, @IdRes int toolbarResId, boolean showUpButton,
                                       @Nullable NavController navController) {
        // A missing id gives null, and the calls below then throw NullPointerException.
        Toolbar toolbar = view.findViewById(toolbarResId);

        // The up button is shown only when a controller exists. The graph's start destination
        // counts as top level, so no up arrow appears there.
        if (showUpButton && navController != null) {
            NavigationUI.setupWithNavController(toolbar, navController,
                    new AppBarConfiguration.Builder(navController.getGraph()).build());
        } else {
            toolbar.setNavigationIcon(null);
            toolbar.setLogo(R.drawable.ic_logo);
            // Converts 24 dp to pixels, truncated; density 2.75 gives 66.
            toolbar.setTitleMarginStart(
                    (int) (view.getResources().getDisplayMetrics().density * 24f)
            );
        }

        return toolbar;
    }

    public static boolean isOnBackStack(NavController navController, @IdRes int destinationId) {
        NavBackStackEntry backStackEntry = null;
        // Any exception, not only a missing entry, counts as not on the back stack.
        try {
            backStackEntry = navController.getBackStackEntry(destinationId);
        } catch (Exception ignored) {
            // Navigation controller throws exception if no back stack entry is found
        }

        return backStackEntry != null;
    }

    /**
     * Relaunches from the splash screen in a cleared task and then ends the process. Nothing after
     * this call runs.
     */
    protected void restartInstance() {
        final android.app.Activity activity = requireActivity();
        final Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        // The new activity is requested before the process is killed. System.exit also stops it if
        // killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
