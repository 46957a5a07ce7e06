/*
 * Backs a fragment that forwards its lifecycle callbacks here, and gives it an error handler,
 * activity-scoped view models, a loading indicator, a modal dialog, screen-capture control and an
 * app language toggle. onCreate must run before the indicator and dialog getters return anything
 * and before onDestroy. A pending modal result is held as one Rx subscription, which onPause first
 * records and then disposes, so its callback does not run after pausing. onResume and onPause also
 * set the application-wide foreground or background state.
 */
package com.brivelia.mobileidlib;

import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dialogs.ModalDialog;
import com.brivelia.mobileidlib.dispacher.ErrorHandler;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.widget.LoadingIndicator;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class FragmentSupport {
    private static final String ComponentName = "FragmentSupport";
    private Fragment fragment;
    private ErrorHandler errorHandler;
    private ViewModelProvider.Factory viewModelFactory;
    private LoadingIndicator loadingIndicator;
    private ModalDialog modalDialog;
    private Logger logger;

    @Nullable
    private Disposable modalDialogSubscription;
    /**
     * True only when the last onPause disposed a pending modal subscription while the host
     * activity was present and not finishing; false after any pause with no pending dialog.
     */
    private boolean activeDialogDismissed;

    public ErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    public LoadingIndicator getLoadingIndicator() { return loadingIndicator; }

    public ModalDialog getModalDialog() { return modalDialog; }

    /**
     * The store owner is the host activity, so fragments of one activity share an instance per
     * type; requireActivity throws if the fragment is not attached.
     */
    public <V extends ViewModel> V getViewModel(Class<V> type) {
        return new ViewModelProvider(fragment.requireActivity(), viewModelFactory).get(type);
    }

    public FragmentSupport(@NonNull ErrorHandlerFactory errorHandlerFactory, @NonNull Logger logger, @NonNull ViewModelProvider.Factory viewModelFactory, @NonNull Fragment fragment)
    {
        this.viewModelFactory = viewModelFactory;
        this.fragment = fragment;
        this.logger = logger;
        this.errorHandler = errorHandlerFactory.errorHandlerFor(this);
        this.activeDialogDismissed = false;
    }

    public void onAttach() {
    }

    /**
     * getActivity returns null when the fragment is detached, so this belongs in the fragment's
     * onCreate.
     */
    public void onCreate() {
        loadingIndicator = new LoadingIndicator(fragment.getActivity());
        modalDialog = new ModalDialog(fragment.getActivity());
    }

    public void onCreateView() {
    }

    public void onStart() {
    }

    public void onResume() {
        BaseApplication.appState = BaseApplication.State.FOREGROUND;
    }

    public void onPause() {
        BaseApplication.appState = BaseApplication.State.BACKGROUND;
        // Must come before modalDialogDismiss, which clears modalDialogSubscription; in the other
        // order the status would always read false.
        updateDialogStatus();
        modalDialogDismiss();
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        // Relies on onCreate having run, since loadingIndicator is assigned only there.
        loadingIndicator.dismiss();
    }

    public void onDetach() {
    }

    public void openActivity(Class<? extends  FragmentActivity> cls) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        this.openActivity(intent);
    }

    public void openActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    public void showModal (io.reactivex.rxjava3.core.Completable completable, Action onComplete) {
        // Clearing the field after the callback means a later onPause sees no pending dialog and
        // leaves activeDialogDismissed false.
        modalDialogSubscription = completable.subscribe(() -> {
            onComplete.run();
            modalDialogSubscription = null;
        });
    }

    public void showModal(io.reactivex.rxjava3.core.Single<Boolean>response, Consumer<Boolean> onComplete) {
        modalDialogSubscription = response.subscribe(result -> {
                    // A null result is logged as an empty string but still passed to onComplete.
                    logger.log(ComponentName, new LogMessageBuilder("DialogResult").put("result", (result != null ? result.toString() : "")).build());
                    onComplete.accept(result);
                    modalDialogSubscription = null;
                    }
        );
    }


    public void modalDialogDismiss() {
        /*
         * dispose active dialog
         */
        if (modalDialogSubscription != null) {
            modalDialogSubscription.dispose();
            modalDialogSubscription = null;
        }
    }

    public boolean isActiveDialogDismissed() { return activeDialogDismissed; }

    private void updateDialogStatus() {
        /*
        *  track whether an active dialog is being dismissed while the activity stays alive
        */

        FragmentActivity activity = fragment.getActivity();

        // For example, pausing with a dialog open while the activity stays alive gives true;
        // pausing while the activity is finishing, or with no dialog open, gives false.
        activeDialogDismissed =
                (activity != null &&
                        !activity.isFinishing() &&
                        modalDialogSubscription != null)
        ;
    }

    public void switchLanguage(Context context) {
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        // An empty list means no app-specific locale is set, so the device configuration's locales
        // are used instead.
        if (locales.isEmpty()) {
            locales = ConfigurationCompat.getLocales(context.getResources().getConfiguration());
        }
        logger.log("FragmentSupport", "locales: " + locales.toLanguageTags());
        // Toggles between two languages: tags "lv-LV,en-US" start with "lv" and give "en"; "en-US"
        // or any other first tag gives "lv". Only the start of the tag list is checked.
        String locale = locales.toLanguageTags().toLowerCase().startsWith("lv") ? "en" : "lv";
        LocaleListCompat appLocale = LocaleListCompat.forLanguageTags(locale);
        AppCompatDelegate.setApplicationLocales(appLocale);
}

    public void setWindowSecure(boolean secure){
        FragmentActivity activity = fragment.requireActivity();
        Window window = activity.getWindow();
        setWindowSecure(window,secure);
    }

    public void setWindowSecure(Window window , boolean secure){
        logger.log("FragmentSupport", "setWindowSecure: "+secure);
        // With a null window nothing changes, though the request is still logged; FLAG_SECURE
        // blocks screenshots and screen recording of the window.
        if(window !=null) {
            if (secure) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

    }

}
