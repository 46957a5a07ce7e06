/*
 * Checked exception with no message or cause; its type alone carries the meaning.
 */
package com.brivelia.identity.store;

public class NotMatchingIdentitiesOnServerException extends Exception {

    public NotMatchingIdentitiesOnServerException() {
        super();
    }
}
