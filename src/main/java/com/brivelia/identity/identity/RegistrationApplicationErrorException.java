/*
 * Signals a registration application error; the given status string becomes the message.
 */
package com.brivelia.identity.identity;

public class RegistrationApplicationErrorException extends Exception {

    public RegistrationApplicationErrorException(String status) {
        super(status);
    }
}
