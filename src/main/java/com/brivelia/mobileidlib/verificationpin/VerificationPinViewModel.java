/*
 * Holds PIN entry as a LiveData state and turns digit presses into entry, wrong-PIN, error or
 * finished states. setPinManager must be called first: it chooses the pin configuration and
 * publishes an empty EnteringPin. Until then the state has no value, and the input methods do
 * nothing. addNumber, deleteNumber and cancel act only while the state is EnteringPin.
 * errorProcessed starts entry again from an empty PIN.
 */
package com.brivelia.mobileidlib.verificationpin;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.ArrayUtils;

import javax.inject.Inject;

public class VerificationPinViewModel extends BaseViewModel {
    private static final String ComponentName = "VerificationPinViewModel";

    private IdentityManagerOptions.PasswordConfig passwordConfig;
    private Password pinManager;

    private final Logger logger;

    @Inject
    public VerificationPinViewModel(@NonNull final Logger logger) {
        this.logger = logger;
        // Starts with no value, so input is ignored until setPinManager publishes a state.
        this.state = new MutableLiveData<>();
    }

    public void setPinManager(@NonNull final Password pinManager) {
        this.pinManager = pinManager;
        // The PIN length and text come from the configuration that matches the manager's id.
        this.passwordConfig = IdentityManagerOptions.PasswordConfig.byId(pinManager.getId());
        this.state.setValue(new VerificationPinViewState.EnteringPin(new int[0]));
    }

    public IdentityManagerOptions.PasswordConfig getPasswordConfig() {
        return this.passwordConfig;
    }

    /**
     * Cancels only during entry, so a back press during a dialog or after finishing has no effect.
     */
    public void cancel() {
        final VerificationPinViewState.EnteringPin enteringPinState = getEnteringPinState();
        if (enteringPinState == null) {
            return;
        }

        this.state.setValue(VerificationPinViewState.Finished.Canceled);
    }

    /**
     * If the maximum digits (this.passwordConfig.pinSize) are filled the pin is verified
     *
     * @param number The digit to add.
     * @return The number of digits entered. -1 if the pin pad is not in editing state. -2 if the maximum number of digits have been filled.
     */
    public int addNumber(final int number) {
        final VerificationPinViewState.EnteringPin enteringPinState = getEnteringPinState();
        if (enteringPinState == null) return -1;
        final int[] pin = enteringPinState.getPin();

        // A full PIN is already being verified, so further digits are rejected with -2.
        if (pin.length == this.passwordConfig.pinSize) return -2;

        final int[] newPin = ArrayUtils.append(pin, number);
        // setValue delivers to active observers at once, so the last circle can be filled before
        // the verification result replaces this state.
        this.state.setValue(new VerificationPinViewState.EnteringPin(newPin));

        VerificationPinViewState state;
        // Verification starts only when the PIN reaches its full length; with a pin size of 4, the
        // fourth digit starts it.
        if (newPin.length == this.passwordConfig.pinSize) {
            state = verifyPin(newPin);
        } else {
            state = new VerificationPinViewState.EnteringPin(newPin);
        }

        this.state.setValue(state);

        return newPin.length;
    }

    public void deleteNumber() {
        final VerificationPinViewState.EnteringPin enteringPinState = getEnteringPinState();
        if (enteringPinState == null) {
            return;
        }
        final int[] pin = enteringPinState.getPin();

        // Nothing to delete from an empty PIN.
        if (pin.length == 0) {
            return;
        }

        final int[] newPin = ArrayUtils.remove(pin);

        this.state.setValue(new VerificationPinViewState.EnteringPin(newPin));
    }

    public void errorProcessed() {
        // Also drops any digits entered before the dialog or error.
        this.state.setValue(new VerificationPinViewState.EnteringPin(new int[0]));
    }

    private VerificationPinViewState verifyPin(final int [] pin) {
        try {
            // Any exception, including one from the conversion, becomes an Error state for the
            // fragment's error handler.
            final boolean isGood = this.pinManager.verify(ArrayUtils.toBytes(pin));
            if (isGood) {
                return VerificationPinViewState.Finished.Validated;
            }
            else {
                return  invalidPinStates();
            }
        } catch (Exception e) {
            return new VerificationPinViewState.Error(e);
        }
    }


    private VerificationPinViewState invalidPinStates(){
        // The manager keeps the failure count, so it is read after verify has run.
        final int errorsCount = this.pinManager.getFailedAttempts();
        this.logger.log(ComponentName, new LogMessageBuilder("WrongPinInserted")
                .put("attempt", String.valueOf(errorsCount))
                .put("maxAttempts", String.valueOf(3))
                .build());
        // With a fixed limit of three, one or two failures give WrongPin and three or more give
        // MaxAttemptsReached.
        if (errorsCount < 3) {
            return new VerificationPinViewState.WrongPin(errorsCount);
        }
        else {
            return VerificationPinViewState.Finished.MaxAttemptsReached;
        }
    }

    /**
     * Returns null for any other state or for no value, which makes callers ignore input.
     */
    private VerificationPinViewState.EnteringPin getEnteringPinState() {
        final Object value = this.state.getValue();
        if (value instanceof VerificationPinViewState.EnteringPin) {
            return (VerificationPinViewState.EnteringPin) value;
        } else {
            return null;
        }
    }
}
