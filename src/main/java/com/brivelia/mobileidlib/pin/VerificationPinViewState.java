/*
 * Defines the states VerificationPinViewModel puts in its LiveData. EnteringPin holds the digits
 * entered so far, WrongPin the failed-attempt count, and Error a thrown exception. Four Finished
 * singletons stand for the terminal outcomes.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface VerificationPinViewState extends ViewState {
    class EnteringPin implements VerificationPinViewState {
        private final int[] pin;

        /**
         * The array is stored and returned as is, without copying, so changing the returned array
         * changes this state.
         */
        protected EnteringPin(int[] pin) {
            this.pin = pin;
        }

        public int[] getPin() {
            return pin;
        }
    }

    class Finished implements VerificationPinViewState {
        /**
         * Finished has no fields, and its private constructor allows no instances beyond these
         * four, so states are told apart by identity.
         */
        public static Finished Validated = new Finished();
        public static Finished MaxAttemptsReached = new Finished();
        public static Finished Canceled = new Finished();
        public static Finished ForgotPin = new Finished();

        private Finished() {  }
    }

    class WrongPin implements VerificationPinViewState {
        private final int attempts;

        public WrongPin(int attempts) {
            this.attempts = attempts;
        }

        public int getAttempts() {
            return attempts;
        }
    }

    /**
     * Wraps the exception caught in verifyPin; SimpleError keeps it.
     */
    class Error extends SimpleError implements VerificationPinViewState {
        public Error(Throwable e) {
            super(e);
        }
    }
}
