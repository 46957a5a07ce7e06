/*
 * Handles the deep link that the hosting activity was started with. onCreate reads the intent's
 * data URI and finishes the activity if there is none. Otherwise it asks OpenURLViewModel to open
 * the operation, passing the caller's application id and the shared RegAppViewModel. The view
 * model's state LiveData drives render, which shows a loading indicator while the app initialises.
 * It then goes to credentials, the splash screen, the welcome screen or the reg-app screen,
 * depending on the state type.
 */
package com.brivelia.mobileidlib.openURL;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import javax.inject.Inject;

/**
 * Handle deeplinks.
 */
@ActivityScoped
public class OpenURLFragment extends BaseFragment<OpenURLViewModel> {

    private static final String ComponentName = "OpenURLFragment";

    @Inject
    public OpenURLFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getActivity().getIntent().getData();

        LogMessageBuilder parameters = new LogMessageBuilder("URLOperationReceived");
        if (uri == null) {
            // A launch without a data URI is still logged, with no url entry, before the activity
            // closes.
            logger.log(ComponentName, parameters.build());
            getActivity().finish();
            return;
        }
        logger.log(ComponentName, parameters.put("url", uri.toString()).build());

        // viewModel is assigned only after the null check, so on the early-return path it is never
        // set.
        viewModel = support.getViewModel(OpenURLViewModel.class);

        // The observer is bound to this fragment's lifecycle, so states are delivered once it has
        // started, and only the latest value at that moment reaches render.
        viewModel.getState().observe(this, this::render);
        RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);
        viewModel.openOperation(uri, getCallerApplicationId(), regAppViewModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.openurl_frag, container, false);
    }

    @Override
    protected void render(ViewState _state) {
        logger.log(ComponentName, "render: " + _state);
        // Every state first clears the loading indicator and any modal dialog, so
        // InitializingApplication is the only state that leaves the indicator showing.
        support.getLoadingIndicator().dismiss();
        support.modalDialogDismiss();
        if (_state instanceof OpenURLViewState.IdentityVerified) {
            OperationStarterUrl operation = ((OpenURLViewState.IdentityVerified) _state).getOperationUrl();
            openCredentialsActivity(operation, false);
        } else if (_state instanceof OpenURLViewState.MissingIdentity) {
            support.openActivity(SplashScreenActivity.class);
            // finishAffinity also closes the activities below this one with the same affinity in
            // the task, so going back from the splash screen does not return to the deep link.
            requireActivity().finishAffinity();
        } else if (_state instanceof OpenURLViewState.RegAppReissue) {
            OpenURLViewState.RegAppReissue state = (OpenURLViewState.RegAppReissue) _state;
            // With no identities the reissue restarts at the welcome screen; otherwise it opens
            // credentials with no operation and with the reissue flag set.
            if(state.getIdentitiesIsEmpty()) {
                WelcomeViewModel welcomeViewModel = support.getViewModel(WelcomeViewModel.class);
                welcomeViewModel.startRegAppReissue();
                NavController navController = Navigation.findNavController(requireView());
                // setGraph replaces the current graph with main_navigation, so the global action
                // is resolved against that graph.
                navController.setGraph(R.navigation.main_navigation);
                navController.navigate(R.id.nav_global_to_welcome);
            } else {
                openCredentialsActivity(null, true);
            }
            requireActivity().finish();
        } else if (_state instanceof OpenURLViewState.RegAppCallback) {
            OpenURLViewState.RegAppCallback callback = (OpenURLViewState.RegAppCallback) _state;
            NavController navController = Navigation.findNavController(requireView());
            navController.setGraph(R.navigation.main_navigation);
            // callback.url comes from the link's url query parameter and may be null if that
            // parameter was absent.
            NavDirections action = MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), callback.url, true);
            navController.navigate(action);
            requireActivity().finish();
        } else if (_state instanceof OpenURLViewState.InitializingApplication) {
            support.getLoadingIndicator().show();
        }
    }

    /**
     * Resets the shared CredentialsViewModel before navigating, so the credentials screen starts
     * from this operation; for a reissue operationStarterUrl is null.
     */
    private void openCredentialsActivity(OperationStarterUrl operationStarterUrl, boolean isRegAppReissue) {
        CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);

        credentialsViewModel.resetOperation(operationStarterUrl, isRegAppReissue);
        NavDirections action = OpenURLFragmentDirections.navOpenurlToCredentials();
        Navigation.findNavController(requireView()).navigate(action);
    }

    // ---------------------------------------------------------------------------------------------
    // Utils
    // ---------------------------------------------------------------------------------------------

    private String getCallerApplicationId() {
        Activity activity = requireActivity();
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle == null) {
            return getReferrer(activity);
        }
        String appId = bundle.getString("com.android.browser.application_id");
        if (appId == null) {
            return getReferrer(activity);
        }
        return appId;
    }

    private String getReferrer(Activity activity) {
        Uri referer = activity.getReferrer();
        // Returns null when the platform reports no referrer, and that null then reaches
        // openOperation as the caller id.
        return referer != null ? referer.getAuthority() : null;
    }
}
