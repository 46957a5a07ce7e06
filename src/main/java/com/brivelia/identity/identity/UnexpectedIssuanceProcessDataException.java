/*
 * Signals unexpected issuance process data; the caller's text becomes the exception message.
 */
package com.brivelia.identity.identity;

public class UnexpectedIssuanceProcessDataException extends Exception {

    public UnexpectedIssuanceProcessDataException(String message) {
        super(message);
    }
}
