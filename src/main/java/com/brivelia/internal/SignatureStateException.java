package com.brivelia.internal;

/**
 * A signature was built from incomplete data.
 */
public class SignatureStateException extends Exception {

    public SignatureStateException(String message) {
        super(message);
    }
}
