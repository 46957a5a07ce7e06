package com.brivelia.internal;

/**
 * A key store type this library cannot open.
 */
public class UnsupportedStoreException extends Exception {

    public UnsupportedStoreException(String storeType) {
        super(storeType);
    }
}
