/*
 * Checked exception with an optional message; it adds no fields or behaviour beyond Exception.
 */
package com.brivelia.identity;

public class CorruptedDataException extends Exception {

    public CorruptedDataException() {
        super();
    }

    public CorruptedDataException(String message) {
        super(message);
    }
}
