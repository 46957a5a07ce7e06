/*
 * Holds the welcome screen's state and the background work behind it. The constructor sets the
 * state to Idle and subscribes to identity synchronization, reporting only errors through a
 * separate LiveData. The fragment clears an errors value after handling it. A cached eID check
 * result lives in two fields that the fragment also resets. Demo mode is read from
 * ApplicationStore for the confirmation dialog and later flipped in both the store and the
 * identity manager provider. The update check runs off the main thread and writes its result back
 * on it.
 */
package com.brivelia.mobileidlib.welcome;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.eidscan.EidScanHelper;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WelcomeViewModel extends BaseViewModel {

    private static final String ComponentName = "WelcomeViewModel";

    private final Logger logger;
    private final UpdateHelper updateHelper;
    private final IdentityManagerProvider identityManagerProvider;
    private final ApplicationStore applicationStore;

    private final MutableLiveData<Throwable> synchronizationError;
    /**
     * Kept so startRegistration can stop the synchronization before registration starts.
     */
    private final Disposable synchronizationAction;

    /**
     * Package-visible through protected, so WelcomeFragment can clear eidScanStatusChecked on
     * resume. eidScanIdentityValid is meaningful only while that flag is true.
     */
    protected boolean eidScanIdentityValid;
    protected boolean eidScanStatusChecked;

    @Inject
    WelcomeViewModel(
        Logger logger,
        IdentityManagerProvider identityManagerProvider,
        IdentitiesSynchronizer synchronizer,
        ApplicationStore applicationStore,
        UpdateHelper updateHelper) {

        this.logger = logger;
        this.identityManagerProvider = identityManagerProvider;
        this.applicationStore = applicationStore;
        this.updateHelper = updateHelper;

        state = new MutableLiveData<>();
        // Starting at Idle lets the first observer enable the start button right away.
        state.setValue(new WelcomeViewState.Idle());

        synchronizationError = new MutableLiveData<>();

        // Synchronize identities; only errors are reported.
        synchronizationAction = synchronizer.synchronize(false)
            .subscribe(
                result -> { },
                e -> this.synchronizationError.setValue(e));
    }

    public LiveData<Throwable> getSynchronizationError() {
        return this.synchronizationError;
    }

    /**
     * Starts identity registration.
     */
    public void startRegistration() {
        // Stop the running synchronization before starting registration.
        synchronizationAction.dispose();
        // The fragment handles RegisterIdentityRequest by navigating to credentials and then
        // calling reset.
        state.setValue(new WelcomeViewState.RegisterIdentityRequest());
    }

    public void errorProcessed() {
        state.setValue(new WelcomeViewState.Idle());
    }

    public void synchronizationErrorProcessed() {
        this.synchronizationError.setValue(null);
    }

    public void reset() {
        // Same effect as errorProcessed; both put the screen back to Idle.
        this.setState(new WelcomeViewState.Idle());
    }

    public void startRegAppReissue() {
        this.setState(new WelcomeViewState.StartRegAppReissue());
    }

    public void startRegAppWelcomeUrc() {
        this.setState(new WelcomeViewState.StartRegAppWelcomeUrc());
    }

    /**
     * If no previous status checked, checks whether eID scan identity is already
     * present and valid.
     *
     * Results are kept in fields eidScanStatusChecked (cache flag) and
     * eidScanIdentityValid.
     *
     * @return true if a valid identity is present
     */
    public boolean checkEidScanStatusIfNecessary(Context ctx) {
        // Once checked, the stored answer is returned without calling EidScanHelper, until someone
        // sets the flag back to false.
        if (eidScanStatusChecked) {
            return eidScanIdentityValid;
        }
        eidScanIdentityValid = EidScanHelper.checkEidScanIdentityValid(ctx, logger);
        eidScanStatusChecked = true;

        return eidScanIdentityValid;
    }

    public void startDemoMode() {
        boolean currentIsDemoMode = applicationStore.isAppDemoMode();
        logger.log(ComponentName, "startDemoMode: current: " + currentIsDemoMode);
        // Carries the current mode so the dialog can name the opposite mode as the target.
        this.setState(new WelcomeViewState.StartDemoMode(currentIsDemoMode));
    }

    protected void switchDemoMode() {
        try {
            boolean currentIsDemoMode = applicationStore.isAppDemoMode();
            logger.log(ComponentName, "switchDemoMode: current: " + currentIsDemoMode);
            // Flips the current mode, for example demo true becomes false. The store is written
            // before the identity manager provider is told.
            boolean newDemoMode = !currentIsDemoMode;
            applicationStore.setAppDemoMode(newDemoMode);
            identityManagerProvider.setDemoMode(newDemoMode);

        } catch (Exception ex) {
            // An exception from reading or writing the mode becomes a SimpleError state, which the
            // fragment sends to its error handler.
            this.setState(new ViewState.SimpleError(ex));
        }
    }

    public void checkForUpdate() {
        // Posts Loading so the fragment shows the loading indicator while the check runs.
        state.postValue(new WelcomeViewState.Loading());
        // The check runs on the computation scheduler, and results are observed on the main
        // thread, where LiveData.setValue is allowed.
        Single.fromCallable(updateHelper::checkForUpdate)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                updateInfo -> {
                    // UpdateAvailable makes the fragment open the update dialog; any other result
                    // returns the screen to Idle.
                    if (updateInfo.isUpdateAvailable()) {
                        state.setValue(new WelcomeViewState.UpdateAvailable(updateInfo));
                    } else {
                        state.setValue(new WelcomeViewState.Idle());
                    }
                },
                e -> state.setValue(new ViewState.SimpleError(e)));
    }
}
