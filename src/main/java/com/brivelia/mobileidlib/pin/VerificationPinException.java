/*
 * Checked exception that reports why PIN verification failed: the PIN was locked, or the user
 * chose forgot-PIN.
 */
package com.brivelia.mobileidlib.pin;

public class VerificationPinException extends Exception {

    public enum Reason {
        PIN_LOCKED,
        PIN_FORGOT
    }

    private final Reason reason;

    public VerificationPinException(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
