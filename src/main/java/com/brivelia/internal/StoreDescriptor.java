package com.brivelia.internal;

/**
 * Names the type of a key store.
 */
public interface StoreDescriptor {
    String getStoreType();
}
