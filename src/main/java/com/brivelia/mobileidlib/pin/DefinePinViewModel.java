/*
 * Drives the Define PIN screen as a state machine over LiveData. After setArgs picks the password
 * configuration and starts an empty DefiningPin state, typed digits fill the first PIN and then
 * the confirmation PIN, each up to pinSize digits. When the confirmation is full, verifyPin
 * compares both entries and checks PIN quality on a computation thread, then posts a mismatch,
 * weak, policy-violation, error or result state on the main thread. A valid PIN, or a weak one the
 * user accepts, is stored through the identity manager provider before the result state is set.
 */
package com.brivelia.mobileidlib.pin;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.pin.pinquality.PinQualityVerifier;
import com.brivelia.mobileidlib.util.ArrayUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * ViewModel of the "Define PIN" screen.
 *
 * @see DefinePinFragment
 * @see DefinePinState
 */
public class DefinePinViewModel extends BaseViewModel {

    private final PinQualityVerifier pinQualityPolicy;
    private final IdentityManagerProvider identityManagerProvider;

    /**
     * Set only by setArgs. addNumber and its helpers read passwordConfig.pinSize, so setArgs has
     * to run before any digit is added.
     */
    private DefinePinArgs args;
    private IdentityManagerOptions.PasswordConfig passwordConfig;

    @Inject
    public DefinePinViewModel(PinQualityVerifier pinQualityPolicy,
                              IdentityManagerProvider identityManagerProvider) {
        this.pinQualityPolicy = pinQualityPolicy;
        this.identityManagerProvider = identityManagerProvider;
        this.state = new MutableLiveData<>();
    }

    protected DefinePinArgs getArgs() {
        return args;
    }

    public void setArgs(DefinePinArgs args) {
        this.args = args;
        this.passwordConfig = IdentityManagerOptions.PasswordConfig.byId(args.getPasswordId());
        // Starting a new DefiningPin clears both entries whenever args are set.
        this.state.setValue(new DefinePinState.DefiningPin());
    }

    public IdentityManagerOptions.PasswordConfig getPasswordConfig() {
        return passwordConfig;
    }

    /**
     * Returns the total number of digits typed across both entries, or -1 when the screen is not
     * in a DefiningPin state. Example with pinSize 4: the first entry is full and three
     * confirmation digits are typed, so adding a fourth gives lengths 4 and 4, starts verifyPin
     * and returns 8.
     */
    public int addNumber(int number) {
        Object currentState = state.getValue();
        if (currentState instanceof DefinePinState.DefiningPin) {
            DefinePinState.DefiningPin nextState = add((DefinePinState.DefiningPin) currentState, number);
            state.setValue(nextState);
            // add returns the same object once both entries are full, so this identity check keeps
            // extra presses from starting verification again.
            if (nextState != currentState && nextState.getPin2().length == passwordConfig.pinSize) {
                verifyPin(nextState);
            }
            return nextState.getPin().length + nextState.getPin2().length;
        }
        return -1;
    }

    public void deleteNumber() {
        Object currentState = state.getValue();
        if (currentState instanceof DefinePinState.DefiningPin) {
            // remove trims the confirmation entry first, and touches the first entry only once the
            // confirmation is empty.
            DefinePinState.DefiningPin nextState = remove((DefinePinState.DefiningPin) currentState);
            state.setValue(nextState);
        }
    }

    public void errorProcessed() {
        state.setValue(new DefinePinState.DefiningPin());
    }

    /**
     * Saves the PIN the user kept despite its weak rating. A failure while saving becomes a
     * SetPinError carrying that PIN.
     */
    public void weakPinAccepted(DefinePinState.WeakPin weakState) {
        final int[] pin = weakState.getPin();
        Single.fromCallable(() -> {
            identityManagerProvider.setPassword(args.getPasswordId(), pin);
            return new DefinePinState.DefinePinResult(args, false, pin);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (nextState) -> state.setValue(nextState),
                        (error) -> state.setValue(new DefinePinState.SetPinError(pin, error))
                );
    }

    public void canceled() {
        // Cancellation produces a result with the cancel flag set and no PIN.
        state.setValue(new DefinePinState.DefinePinResult(args, true, null));
    }

    private void verifyPin(DefinePinState.DefiningPin pinState) {
        int[] pin1 = pinState.getPin();
        int[] pin2 = pinState.getPin2();
        Single.fromCallable(() -> {
            // The mismatch check runs before the quality check, so a differing pair is never rated
            // or stored.
            if (!Arrays.equals(pin1, pin2)) {
                return new DefinePinState.MismatchedPins(pin1);
            }
            switch (pinQualityPolicy.verifyPin(ArrayUtils.asList(pin1))) {
                case VALID:
                    // Only the VALID branch stores the password. WEAK waits for weakPinAccepted,
                    // and INVALID stores nothing.
                    identityManagerProvider.setPassword(args.getPasswordId(), pin1);
                    return new DefinePinState.DefinePinResult(args, false, pin1);
                case WEAK:
                    return new DefinePinState.WeakPin(pin1);
                case INVALID:
                    return new DefinePinState.StrictPinPolicyViolation(pin1);
            }
            return null;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (nextState) -> state.setValue(nextState),
                        (error) -> state.setValue(new DefinePinState.SetPinError(pin1, error))
                );
    }

    private DefinePinState.DefiningPin add(DefinePinState.DefiningPin pinState, int number) {
        int[] pin1 = pinState.getPin();
        int[] pin2 = pinState.getPin2();
        if (pin1.length < passwordConfig.pinSize) {
            return new DefinePinState.DefiningPin(ArrayUtils.append(pin1, number), pin2);
        }
        if (pin2.length < passwordConfig.pinSize) {
            return new DefinePinState.DefiningPin(pin1, ArrayUtils.append(pin2, number));
        }
        return pinState;
    }

    private DefinePinState.DefiningPin remove(DefinePinState.DefiningPin pinState) {
        int[] pin1 = pinState.getPin();
        int[] pin2 = pinState.getPin2();
        if (pin2.length > 0) {
            return new DefinePinState.DefiningPin(pin1, ArrayUtils.remove(pin2));
        }
        if (pin1.length > 0) {
            return new DefinePinState.DefiningPin(ArrayUtils.remove(pin1), pin2);
        }
        return pinState;
    }

}
