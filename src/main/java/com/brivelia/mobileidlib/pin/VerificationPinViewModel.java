/*
 * Drives PIN entry as a small state machine held in the inherited state LiveData. setPinManager
 * must be called first: it stores the Password, looks up its config by id and starts an empty
 * EnteringPin. addNumber, deleteNumber and cancel act only while the state is EnteringPin. When
 * the entered length reaches passwordConfig.pinSize, the PIN is verified and the state becomes
 * Validated, WrongPin, MaxAttemptsReached or Error. errorProcessed and handleForgotPin set their
 * state whatever the current one is.
 */
package com.brivelia.mobileidlib.pin;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.pin.VerificationPinViewState.EnteringPin;
import com.brivelia.mobileidlib.pin.VerificationPinViewState.Error;
import com.brivelia.mobileidlib.pin.VerificationPinViewState.Finished;
import com.brivelia.mobileidlib.pin.VerificationPinViewState.WrongPin;
import com.brivelia.mobileidlib.util.ArrayUtils;

import javax.inject.Inject;

public class VerificationPinViewModel extends BaseViewModel {
    private static final String ComponentName = "VerificationPinViewModel";

    private final Logger logger;

    private Password pinManager;
    private IdentityManagerOptions.PasswordConfig passwordConfig;

    @Inject
    public VerificationPinViewModel(final Logger logger) {
        this.logger = logger;
        // state starts with no value, so addNumber returns -1 and cancel and deleteNumber do
        // nothing until setPinManager posts the first EnteringPin.
        this.state = new MutableLiveData<>();
    }

    public void setPinManager(Password pinManager) {
        this.pinManager = pinManager;
        // pinSize from this config decides when addNumber triggers verification.
        this.passwordConfig = IdentityManagerOptions.PasswordConfig.byId(pinManager.getId());
        state.setValue(new VerificationPinViewState.EnteringPin(new int[0]));
    }

    public IdentityManagerOptions.PasswordConfig getPasswordConfig() {
        return passwordConfig;
    }

    public void cancel() {
        EnteringPin enteringPinState = getEnteringPinState();
        if (enteringPinState == null) { return; /* Already finished*/}

        state.setValue(Finished.Canceled);
    }

    /**
     * Returns the new entered length, -1 outside the entering state, or -2 if the PIN is already
     * full. Example: with pinSize 4 and [1,2,3] entered, addNumber(7) makes [1,2,3,7]; its length
     * 4 equals pinSize, so verifyPin runs and 4 is returned.
     */
    public int addNumber(final int number) {
        EnteringPin enteringPinState = getEnteringPinState();
        if (enteringPinState == null) { return -1; /* Already finished*/}

        int[] current = enteringPinState.getPin();
        if(current.length == passwordConfig.pinSize) { return -2; /*There is already the max numbers*/ }

        int[] updated = ArrayUtils.append(current, number);

        // Observers first get the full PIN as EnteringPin, so the last digit shows before the
        // verification result below replaces it.
        state.setValue(new EnteringPin(updated));

        VerificationPinViewState newState;

        if (updated.length == passwordConfig.pinSize) {
            newState = verifyPin(updated);
        } else {
            newState = new EnteringPin(updated);
        }

        state.setValue(newState);

        return updated.length;
    }

    /**
     * Does nothing outside EnteringPin or when no digit has been entered; otherwise it posts the
     * array returned by ArrayUtils.remove.
     */
    public void deleteNumber() {
        EnteringPin currentState = getEnteringPinState();
        if(currentState == null) { return; }

        int[] updated = currentState.getPin();
        if (updated.length == 0) { return; }

        updated = ArrayUtils.remove(updated);
        state.setValue(new EnteringPin(updated));
    }

    /**
     * Resets to an empty PIN from any state, which is the only way back to digit entry after
     * WrongPin or Error.
     */
    public void errorProcessed() {
        state.setValue(new EnteringPin(new int[0]));
    }

    /**
     * Unlike cancel, this has no state check, so it also replaces a Finished or WrongPin state.
     */
    public void handleForgotPin() {
        state.setValue(Finished.ForgotPin);
    }


    /**
     * Any exception from toBytes or verify becomes an Error state instead of leaving addNumber.
     */
    private VerificationPinViewState verifyPin(int[] currentEnteredPin) {
        try {
            final boolean pinMatches = pinManager.verify(ArrayUtils.toBytes(currentEnteredPin));
            if(pinMatches) {
                return Finished.Validated;
            } else {
                return invalidPinStates();
            }
        }catch (Exception e) {
           return new Error(e);
        }
    }

    /**
     * Reads the failure count from the Password after the failed verify; the limit 3 is fixed here
     * and in the log. Example: count 2 gives WrongPin(2), and count 3 gives MaxAttemptsReached.
     */
    private VerificationPinViewState invalidPinStates() {
        int attempt = pinManager.getFailedAttempts();
        logger.log(ComponentName, new LogMessageBuilder("WrongPinInserted")
                .put("attempt", String.valueOf(attempt))
                .put("maxAttempts", String.valueOf(3))
                .build());

        final VerificationPinViewState newState;
        if (attempt < 3) {
            newState = new WrongPin(attempt);
        } else {
            newState = Finished.MaxAttemptsReached;
        }

        return newState;
    }

    /**
     * Returns null for WrongPin, Error and Finished states, which is what blocks input until
     * errorProcessed runs.
     */
    @Nullable
    private EnteringPin getEnteringPinState() {
        Object value = state.getValue();
        if (value instanceof EnteringPin) {
            return (EnteringPin) value;
        }

        return null;
    }
}
