/*
 * Carries a CompletableEmitter and a Password to the PIN screen. Both are set in the constructor
 * without null checks, and there are getters but no setters.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.identity.password.Password;

import io.reactivex.rxjava3.core.CompletableEmitter;

public class VerificationPinParameters {
    private CompletableEmitter mEmitter;
    private Password mPinManager;


    public VerificationPinParameters(CompletableEmitter emitter, Password pinManager) {
        this.mEmitter = emitter;
        this.mPinManager = pinManager;
    }

    public Password getPinManager() {
        return mPinManager;
    }

    public CompletableEmitter getEmitter() {
        return mEmitter;
    }
}
