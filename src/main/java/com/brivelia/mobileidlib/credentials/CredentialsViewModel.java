/*
 * Drives the credentials screen. It loads the single local identity, registers for push
 * notifications, looks up a pending or URL-given operation and runs the RegApp OTP and update
 * checks, then publishes the outcome as CredentialsViewState values on state. resetOperation is
 * the usual entry point: its identity callback hands off to retrieve, which combines the checks
 * with the operation lookup and lets retrieveDone pick and wrap the resulting state. currentAction
 * holds the running action's disposable and works as a one-slot lock. resetOperation takes the
 * slot over and disposes the old action, while retrieve starts only when the slot is empty.
 * Background work runs on RxJava schedulers, and results are delivered on the main thread.
 */
package com.brivelia.mobileidlib.credentials;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.fcm.FCMClient;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManager;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.regapp.AccountInfo;
import com.brivelia.mobileidlib.regapp.RegAppOtpData;
import com.brivelia.mobileidlib.regapp.RegAppOtpHelper;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;
import com.brivelia.mobileidlib.upgrade.UpdateInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CredentialsViewModel extends BaseViewModel
{
    public final Map<Integer, String> accountInfoRequestMap = new HashMap<>();

    private static final String ComponentName = "CredentialsViewModel";

    private OperationManager operationManager;
    private IdentityManagerProvider identityManagerProvider;
    private IdentitiesSynchronizer identitiesSynchronizer;
    private final IdentityDeleter identityDeleter;
    private FCMClient fcmClient;
    /**
     * One-shot flag: setAfterIdentityRegistered sets it, and isAfterIdentityRegistered(true) reads
     * and clears it.
     */
    private boolean afterIdentityRegistered = false;

    private final UpdateHelper updateHelper;
    private final RegAppOtpHelper regAppOtpHelper;

    /**
     * Null when no action runs; otherwise it holds the CompositeDisposable of the action that owns
     * the slot. compareAndSet compares by reference, so an action clears the slot only while it
     * still owns it.
     */
    private AtomicReference<Disposable> currentAction;
    /**
     * Holds the last push registration error, or null; resetOperation and
     * notificationRegistrationErrorProcessed both clear it.
     */
    private MutableLiveData<Throwable> notificationRegistrationError;

    private AccountInfo accountInfo;
    private Logger logger;

    @Inject
    public CredentialsViewModel(
            OperationManager operationManager,
            IdentityManagerProvider identityManagerProvider,
            IdentitiesSynchronizer identitiesSynchronizer,
            IdentityDeleter identityDeleter,
            FCMClient fcmClient,
            UpdateHelper updateHelper,
            RegAppOtpHelper regAppOtpHelper,
            Logger logger) {
        this.operationManager = operationManager;
        this.identityManagerProvider = identityManagerProvider;
        this.identitiesSynchronizer = identitiesSynchronizer;
        this.identityDeleter = identityDeleter;
        this.fcmClient = fcmClient;
        this.updateHelper = updateHelper;
        this.regAppOtpHelper = regAppOtpHelper;
        this.logger = logger;
        // state is inherited from BaseViewModel and is created here, before any method can post to
        // it.
        state = new MutableLiveData<>();
        currentAction = new AtomicReference<>();
        notificationRegistrationError = new MutableLiveData<>();
    }

    public LiveData<Throwable> getNotificationRegistrationError() {
        return notificationRegistrationError;
    }

    /**
     * Read-and-clear: after setAfterIdentityRegistered(true), a call with reset true returns true
     * and the next call returns false; with reset false the flag stays set.
     */
    public boolean isAfterIdentityRegistered(boolean reset) {
        boolean result = afterIdentityRegistered;
        if (reset) afterIdentityRegistered = false;
        return result;
    }

    public void setAfterIdentityRegistered(boolean afterIdentityRegistered) {
        this.afterIdentityRegistered = afterIdentityRegistered;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void welcome() {
        setState(new CredentialsViewState.Welcome());
    }

    /**
     * Drops the cached account info and reloads the identity with the pending operation and no
     * RegApp reissue.
     */
    public void reset() {
        accountInfo = null;
        resetOperation(null, false);
    }

    public void resetOperation(OperationStarterUrl operationUrl, boolean startRegAppReissue) {
        logger.log(ComponentName, "reset: "+operationUrl);

        // Clearing first means any error shown afterwards comes from the registration started
        // below.
        notificationRegistrationError.setValue(null);
        state.postValue(new CredentialsViewState.LoadingIdentity());

        // Replace the ongoing action, disposing the previous one
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // getAndSet takes the slot even while another action runs, so a reset wins over an
        // in-flight retrieve; the old action's doFinally then finds a different value and leaves
        // the slot alone.
        Disposable current = currentAction.getAndSet(compositeDisposable);
        if (current != null) {
            current.dispose();
        }

        // Registration runs alongside the identity load; its failure goes only to
        // notificationRegistrationError and does not stop the identity flow.
        compositeDisposable.add(
            fcmClient.register(identityManagerProvider.get().notifications())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> {},
                    error -> notificationRegistrationError.setValue(error)
                )
        );

        // false means no forced synchronization, unlike forceSyncIdentity.
        Single<Identity> identity = getIdentity(false);

        compositeDisposable.add(
            identity
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> {
                            // The slot must be empty here because retrieve starts only through
                            // compareAndSet(null, ...); without this, retrieve would see this
                            // action and return at once. A null operationUrl selects the pending
                            // operation.
                            currentAction.set(null);
                            retrieve(result, operationUrl == null ? operationManager.fromPending() : operationManager.fromUrl(operationUrl), startRegAppReissue);
                        },
                        error -> {
                            // Clears the slot only if no newer reset has taken it in the meantime.
                            currentAction.compareAndSet(compositeDisposable, null);
                            state.setValue(new CredentialsViewState.GetIdentityError(operationUrl, error));
                        })
        );
    }

    public void processPendingOperations() {
        logger.log(ComponentName, "processPendingOperations");

        // Any WithIdentity state counts, including wrappers such as UpdateAvailable, whose
        // identity comes from the wrapped state; Welcome, LoadingIdentity or DeletingIdentity make
        // this call do nothing.
        Object viewState = state.getValue();
        if (viewState instanceof CredentialsViewState.WithIdentity) {
            processPendingOperations(((CredentialsViewState.WithIdentity) viewState).getIdentity());
        } else {
            logger.debug(ComponentName, "processPendingOperations: return");
        }
    }

    private void processPendingOperations(Identity identity)
    {
        Maybe<RetrievedOperation> operation = this.operationManager.fromPending();
        retrieve(identity, operation, false);
    }

    public void errorProcessed() {
        Object viewState = state.getValue();
        // Any identity-bearing state, error or not, returns to ShowCredentials with the same
        // identity; states without an identity are left unchanged.
        if (viewState instanceof CredentialsViewState.WithIdentity) {
            CredentialsViewState.WithIdentity identityState = (CredentialsViewState.WithIdentity) viewState;
            state.setValue(new CredentialsViewState.ShowCredentials(identityState.getIdentity()));
        }
    }

    public void notificationRegistrationErrorProcessed() {
        notificationRegistrationError.setValue(null);
    }

    /**
     * Uses the identity of the state passed in rather than reading the current state.
     */
    public void operationLoadedProcessed(CredentialsViewState.WithIdentity viewState)
    {
        setState(new CredentialsViewState.ShowCredentials(viewState.getIdentity()));
    }

    private void retrieve(Identity identity, Maybe<RetrievedOperation> operation, boolean startRegAppReissue) {
        logger.log(ComponentName, "retrieve");
        // Only one action at a time
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // If another action owns the slot, this request is dropped, not queued; for example, a
        // processPendingOperations call during a resetOperation logs and returns.
        if (!currentAction.compareAndSet(null, compositeDisposable)) {
            logger.log(ComponentName, "retrieve: return");
            return;
        }

        state.postValue(new CredentialsViewState.LoadingOperation(identity));

        // fromCallable defers the OTP and update checks until subscription, so they run on the
        // computation scheduler chosen below.
        Single<RetrievedExtra> extraTask = Single.fromCallable(() -> {
            logger.debug(ComponentName, "retrieve: extraTask begin");

            RetrievedExtra result = new RetrievedExtra();

            // Skip the extra checks when a reissue is requested
            if (startRegAppReissue) {
                // Both fields keep their NONE defaults, so retrieveDone adds no OTP or update
                // wrapper.
                return result;
            }

            // Check for a RegApp OTP request
            result.otpData = regAppOtpHelper.checkForOtp();
            // Check for updates
            result.updateInfo = updateHelper.checkForUpdate();

            return result;
        });

        // An empty Maybe becomes RetrievedOperation.NONE, which retrieveDone checks to choose
        // between OperationLoaded and ShowCredentials or StartRegAppReissue.
        Single<RetrievedOperation> operationTask = operation
                .defaultIfEmpty(RetrievedOperation.NONE)
                .doFinally(() -> logger.debug(ComponentName, "retrieve: operationTask doFinally"));

        // Run the extra checks first, then the operation lookup, and combine both results
        compositeDisposable.add(
            extraTask.flatMap(
                r -> {
                    // The extras value r is not used here; the result selector pairs it with the
                    // operation.
                    logger.debug(ComponentName, "retrieve: operationTask begin");
                    return operationTask;
                }, (extras, operations) -> new Pair(extras, operations))
                    .doFinally(() -> {
                        logger.debug(ComponentName, "retrieve: currentAction doFinally");
                        // Runs on success, error or dispose, so the next retrieve can always
                        // start, unless a newer action has already replaced this one.
                        currentAction.compareAndSet(compositeDisposable, null);
                    })
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (pair) -> retrieveDone(identity, ((RetrievedExtra)pair.first).updateInfo, ((RetrievedExtra)pair.first).otpData, (RetrievedOperation)pair.second, startRegAppReissue),
                            (error) -> state.setValue(new CredentialsViewState.LoadOperationError(identity, error)))
        );
    }

    /**
     * Builds the base state from the operation, then wraps it first in UpdateAvailable and then in
     * RegAppOtp, so the OTP state ends up outermost. For example, a found operation with an update
     * and an available OTP gives RegAppOtp(UpdateAvailable(OperationLoaded)); nothing found and no
     * check results gives plain ShowCredentials.
     */
    private void retrieveDone(Identity identity, UpdateInfo updateInfo, RegAppOtpData otpData, RetrievedOperation operation, boolean startRegAppReissue) {
        logger.log(ComponentName, "retrieveDone");

        CredentialsViewState.WithIdentity viewState;
        if (RetrievedOperation.NONE.equals(operation)) {
            if (startRegAppReissue)
                viewState = new CredentialsViewState.StartRegAppReissue(identity);
            else
                viewState = new CredentialsViewState.ShowCredentials(identity);
        } else {
            viewState = new CredentialsViewState.OperationLoaded(identity, operation);
        }

        if (updateInfo.isUpdateAvailable()) {
            viewState = new CredentialsViewState.UpdateAvailable(updateInfo, viewState);
        }

        // A failed OTP check (RegAppOtpData.ERROR) still yields a RegAppOtp state, so the error
        // reaches the view.
        if (otpData.isAvailable() || RegAppOtpData.ERROR.equals(otpData)) {
            viewState = new CredentialsViewState.RegAppOtp(otpData, viewState);
        }

        setState(viewState);
    }

    /**
     * The loop throws on its first element, so any deletion the synchronizer reports resets the
     * identity manager and fails with the first deleted identity. An empty identity list fails
     * with a null identity; otherwise the first local identity is returned.
     */
    private Single<Identity> getIdentity(boolean sync) {
        return identitiesSynchronizer.synchronize(sync)
                .map(deleted -> {
                    for (IdentityInfo deletedIdentity : deleted) {
                        identityManagerProvider.resetIdentityManager();
                        throw new DeletedIdentityException(deletedIdentity);
                    }

                    List<Identity> identities = identityManagerProvider.get().identities().get();
                    if (identities.isEmpty())
                        throw new DeletedIdentityException(null);
                    // Only index 0 is used; any further identities are ignored.
                    return identities.get(0);
                });
    }

    /**
     * Not tied to currentAction; the state changes only once cancel reports back through either
     * callback.
     */
    public void apiLevelError(Identity identity, RetrievedOperation operation) {
        logger.log(ComponentName, "apiLevelError");

        // The same state follows whether the cancel succeeds or fails
        operation.getOperation().cancel(VoidActionListener.build(
                () -> state.setValue(new CredentialsViewState.ApiLevelError(identity, operation)),
                (error) -> {
                    state.setValue(new CredentialsViewState.ApiLevelError(identity, operation));
                })
        );
    }

    /**
     * Runs outside currentAction, so resetOperation does not dispose it and retrieve's guard does
     * not block it; the given identity is passed on to both result states.
     */
    public void deleteIdentity(Identity identity, boolean startRegAppReissue) {
        state.setValue(new CredentialsViewState.DeletingIdentity());
        identityDeleter.delete()
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    () -> state.setValue(new CredentialsViewState.IdentityDeleted(identity, startRegAppReissue)),
                    error -> state.setValue(new CredentialsViewState.DeleteIdentityError(identity, error)));
    }

    /**
     * Forces synchronization. With processPendingOperations true, the identity goes through
     * retrieve, which does nothing if another action holds the slot; otherwise the account info is
     * cleared and the credentials are shown directly.
     */
    public void forceSyncIdentity(boolean processPendingOperations) {
        setState(new CredentialsViewState.LoadingIdentity());
        getIdentity(true)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                identity -> {
                    if (processPendingOperations)
                        processPendingOperations(identity);
                    else {
                        accountInfo = null;
                        setState(new CredentialsViewState.ShowCredentials(identity));
                    }},
                error -> setState(new CredentialsViewState.GetIdentityError(null, error)));
    }
}
