/*
 * Checked exception with no message or cause; its type alone carries the meaning.
 */
package com.brivelia.identity.operation;

public class CredentialsRequestCancelled extends Exception {

    public CredentialsRequestCancelled() {
        super();
    }
}
