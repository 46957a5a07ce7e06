/*
 * Checked exception with no message or cause; its type alone carries the meaning.
 */
package com.brivelia.identity.password;

public class PasswordNotInitializedException extends Exception {

    public PasswordNotInitializedException() {
        super();
    }
}
