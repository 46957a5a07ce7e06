package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.viewmodel.ViewState;

import java.io.Serializable;

public interface DefinePinState extends ViewState {

    /**
     * The array is returned as held, not copied, so callers must not modify it.
     */
    int[] getPin();

    /**
     * Base view state
     */
    class Base implements DefinePinState, Serializable {

        private final int[] pin;

        public Base(int[] pin) {
            this.pin = pin;
        }

        @Override
        public int[] getPin() {
            return pin;
        }
    }

    /**
     * View is defining the pin
     */
    class DefiningPin extends Base {

        /**
         * The confirmation entry. DefinePinViewModel.add only starts filling it once pin holds
         * pinSize digits.
         */
        private final int[] pin2;

        /**
         * Start of entry: both arrays are empty.
         */
        DefiningPin() {
            this(new int[0], new int[0]);
        }

        DefiningPin(int[] pin, int[] pin2) {
            super(pin);
            this.pin2 = pin2;
        }

        public int[] getPin2() {
            return pin2;
        }
    }

    /**
     * Final result view state
     */
    class DefinePinResult extends ViewState.WithResult implements DefinePinState {

        public final DefinePinArgs args;
        public final int[] pin;

        /**
         * pin is null when cancel is true, as built by DefinePinViewModel.canceled.
         */
        public DefinePinResult(DefinePinArgs args, boolean cancel, int[] pin) {
            super(cancel, false);
            this.args = args;
            this.pin = pin;
        }

        @Override
        public int[] getPin() {
            return pin;
        }

        @Override
        public String toString() {
            // Only the password id is returned, so the PIN digits never appear in the string form.
            return args.getPasswordId();
        }

    }

    /**
     * State used when the PIN quality verifier reports the PIN as weak.
     */
    class WeakPin extends Base {

        WeakPin(int[] pin) {
            super(pin);
        }

    }

    /**
     * PINs don't match state
     */
    class MismatchedPins extends Base {

        MismatchedPins(int[] pin) {
            super(pin);
        }

    }

    /**
     * Pin does not comply with strict policy.
     * Used when the PIN quality verifier reports the PIN as invalid.
     */
    class StrictPinPolicyViolation extends Base {

        StrictPinPolicyViolation(int[] pin) {
            super(pin);
        }

    }

    /**
     * Errors saving the password
     */
    class SetPinError extends Base implements ViewState.WithError {

        private final Throwable error;

        /**
         * The entered pin is kept so the state still carries the digits after saving failed.
         */
        SetPinError(int[] pin, Throwable error) {
            super(pin);
            this.error = error;
        }

        @Override
        public Throwable getError() {
            return error;
        }

    }

}
