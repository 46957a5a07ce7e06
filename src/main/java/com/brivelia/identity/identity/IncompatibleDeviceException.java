package com.brivelia.identity.identity;

import com.brivelia.identity.store.KeystorePolicy;

/**
 * The device cannot keep a key as the keystore policy asks.
 */
public class IncompatibleDeviceException extends Exception {

    public IncompatibleDeviceException(KeystorePolicy policy, String keyAlgorithm) {
        super(keyAlgorithm + " key not allowed by policy " + policy);
    }
}
