package com.brivelia.mobileidlib.settings;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.pin.DefinePinState;
import com.brivelia.mobileidlib.pin.VerificationPinException;
import com.brivelia.mobileidlib.userauthentication.CredentialsValidationCanceledException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * <p>
 * Serves as a communication channel between the UI interface and Manager by dispatching
 * states of different actions to the Observers.
 * It is responsible for making the bridge between the IdentityManagerProvider and the
 * UI interface.
 */

public class SettingsViewModel extends BaseViewModel {
    private static final String ComponentName = "SettingsViewModel";

    private final IdentityManagerProvider identityManagerProvider;
    private final IdentityDeleter identityDeleter;
    private final Logger logger;

    @Inject
    public SettingsViewModel(
            IdentityManagerProvider identityManagerProvider,
            IdentityDeleter identityDeleter,
            Logger logger) {
        this.identityManagerProvider = identityManagerProvider;
        this.identityDeleter = identityDeleter;
        this.logger = logger;
        // The state is created and set to Idle here, so observers see Idle as soon as they
        // subscribe. setValue requires the main thread, so construction must happen there.
        state = new MutableLiveData<>();
        state.setValue(new SettingsViewState.Idle());
    }

    public IdentityManagerProvider getIdentityManagerProvider() {
        return this.identityManagerProvider;
    }

    /**
     * Starts the process of changing an existing PIN.
     *
     * @param passwordId identifier of the password corresponding to the PIN
     */
    public void changePin(String passwordId) {
        state.setValue(new SettingsViewState.CredentialsRequest(
                passwordId,
                SettingsViewState.CredentialsRequest.Purpose.DefiningPin));
    }

    public void enableBiometricBegin() {
        state.setValue(new SettingsViewState.EnableBiometricAuthPrompt());
    }

    /**
     * r may be null. Only Boolean.TRUE starts the credentials chain; null or false ends with
     * EnableBiometricCompleted(false).
     */
    public void enableBiometricAuthResult(Boolean r) {
        logger.log(ComponentName, "enableBiometricAuthResult: " + r);
        if(Boolean.TRUE.equals(r)) {
            final List<IdentityManagerOptions.PasswordConfig> passwordsConfig
                    = identityManagerProvider.getCurrentPinConfiguration();

            // The chain starts with the first configured password. An empty configuration makes
            // get(0) throw IndexOutOfBoundsException.
            state.setValue(
                    new SettingsViewState.CredentialsRequest(
                            passwordsConfig.get(0).id,
                            SettingsViewState.CredentialsRequest.Purpose.EnableBiometric));
        } else {
            state.setValue(new SettingsViewState.EnableBiometricCompleted(false));
        }
    }

    /**
     * Called when the credentials request has been processed successfully.
     *
     * @param processed the credentials request processed
     */
    public void credentialsRequestProcessed(
            final SettingsViewState.CredentialsRequest processed) {
        // There is no default branch, so a purpose not listed here leaves the state unchanged.
        switch (processed.purpose) {
            case DefiningPin:
                state.setValue(new SettingsViewState.DefiningPin(
                        processed.passwordId,
                        SettingsViewState.DefiningPin.Status.NewPinRequest));
                break;

            // Enabling biometrics walks the PIN configuration one password at a time and completes
            // only when getNextPin returns null. For example, with passwords A and B: request A,
            // then B, then EnableBiometricCompleted(true).
            case EnableBiometric:
                final IdentityManagerOptions.PasswordConfig next =
                        IdentityManagerOptions.getNextPin(
                            identityManagerProvider.getCurrentPinConfiguration(),
                            processed.passwordId);

                if(next != null) {
                    state.setValue(
                        new SettingsViewState.CredentialsRequest(
                                next.id,
                                SettingsViewState.CredentialsRequest.Purpose.EnableBiometric));
                } else {
                    state.setValue(new SettingsViewState.EnableBiometricCompleted(true));
                }
                break;
        }
    }

    /**
     * Called when the credentials request has been terminated because an
     * error/exception that requires user notification.
     *
     * @param throwable the exception
     */
    public void credentialsRequestError(Throwable throwable) {
        // Cancellation returns to Idle without logging. A PIN verification failure deletes the
        // identity. Any other error is logged and shown as DefinePinError.
        if (throwable instanceof CredentialsValidationCanceledException) {
            state.setValue(new SettingsViewState.Idle());
        } else if (throwable instanceof VerificationPinException) {
            // Passing cancelError as true means a failed deletion is still reported as
            // IdentityDeleted, carrying the lock and forgot flags from the reason.
            deleteIdentity(((VerificationPinException) throwable).getReason(), true);
        } else {
            logger.log(throwable);
            state.setValue(new SettingsViewState.DefinePinError(throwable));
        }
    }

    /**
     * Called when a Define PIN has finished either providing a PIN or because user cancellation.
     *
     * @param result definePin result
     */
    public void onPinResult(DefinePinState.DefinePinResult result) {
        logger.log(ComponentName, "onPinResult: "
                + result.args);

        // A cancelled result does not use result.args for a password id.
        if (result.isCancelled()) {
            definePinCanceled();
        } else {
            definePinProcessed(result.args.getPasswordId());
        }
    }

    /**
     * Called when the process of change of PIN has been terminated because the DefiningPin
     * has succeed (the user provide a new PIN).
     *
     * @param passwordId passwordId processed
     */
    public void definePinProcessed(String passwordId) {
        state.setValue(new SettingsViewState.DefiningPin(
                passwordId,
                SettingsViewState.DefiningPin.Status.Terminated));
    }

    /**
     * Called when the process of change of PIN has been terminated because
     * Notification has been delivered to the UI layer.
     */
    public void definePinTerminationProcessed() {
        state.setValue(new SettingsViewState.Idle());
    }

    /**
     * Called when process of change of PIN has been canceled by user.
     */
    public void definePinCanceled() {
        state.setValue(new SettingsViewState.Idle());
    }

    /**
     * Deletes the user identity.
     */
    public void deleteIdentity() {
        // A null reason leaves both pinLocked and pinForgot false. A deletion error is surfaced as
        // DeleteIdentityError.
        deleteIdentity(null, false);
    }

    /**
     * Called when the error message has already delivered to the UI layer.
     */
    public void errorProcessed() {
        state.setValue(new SettingsViewState.Idle());
    }

    /**
     * Called when the {@link  SettingsViewState.IdentityDeleted} message has already delivered
     * to the UI layer.
     */
    public void identityDeletedProcessed() {
        state.setValue(new SettingsViewState.Idle());
    }

    private void deleteIdentity(VerificationPinException.Reason reason, boolean cancelError) {
        // DeletingIdentity is published synchronously, before any deletion work starts.
        state.setValue(new SettingsViewState.DeletingIdentity());

        // Any reason other than PIN_LOCKED and PIN_FORGOT, including null, leaves both flags
        // false.
        final boolean pinLocked = VerificationPinException.Reason.PIN_LOCKED.equals(reason);
        final boolean pinForgot = VerificationPinException.Reason.PIN_FORGOT.equals(reason);

        // Deletion runs on the computation scheduler, and the results are observed on the main
        // thread because setValue requires it.
        identityDeleter.delete()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> state.setValue(
                                new SettingsViewState.IdentityDeleted(pinLocked, pinForgot)),
                        e -> {
                            if(cancelError) {
                                logger.log(e);
                                state.setValue(
                                    new SettingsViewState.IdentityDeleted(pinLocked, pinForgot));
                            } else {
                                state.setValue(
                                        new SettingsViewState.DeleteIdentityError(e));
                            }
                });
    }
}
