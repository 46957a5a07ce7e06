package com.brivelia.internal;

/**
 * The data cipher's crypto store is not there.
 */
public class MissingStoreException extends Exception {

    public MissingStoreException() {
        super();
    }
}
