/*
 * Checked exception that wraps the Exception that caused it as its cause.
 */
package com.brivelia.identity.esigp;

public class OperationNotFoundException extends Exception {

    public OperationNotFoundException(Exception cause) {
        super(cause);
    }
}
