/*
 * Checked exception carrying only the message it was built with.
 */
package com.brivelia.identity.operation;

public class UnsupportedImplementationException extends Exception {

    public UnsupportedImplementationException(String message) {
        super(message);
    }
}
