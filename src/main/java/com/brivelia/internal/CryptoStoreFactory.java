/*
 * Builds key store sessions by wrapping an AndroidCryptoStore for the given name and policy in a
 * TracingCryptoStore that reports to the tracer.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.store.KeystorePolicy;

/**
 * Opens the crypto stores of the library: Android keystore stores whose changes are traced.
 */
public class CryptoStoreFactory {
    private final Context context;
    private final Tracer tracer;

    public CryptoStoreFactory(Context context, Tracer tracer) {
        this.context = context;
        this.tracer = tracer;
    }

    public KeyStoreSession open(String name, KeystorePolicy policy) throws Exception {
        return new TracingCryptoStore(new AndroidCryptoStore(context, name, policy), tracer);
    }

    /**
     * Same as open: nothing here tells creating a store apart from opening one that exists.
     */
    public KeyStoreSession create(String name, KeystorePolicy policy) throws Exception {
        return open(name, policy);
    }
}
