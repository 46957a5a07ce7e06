package com.brivelia.internal;

/**
 * A key store could not be loaded, for example with a wrong password.
 */
public class KeyStoreLoadException extends Exception {

    public KeyStoreLoadException() {
        super();
    }
}
