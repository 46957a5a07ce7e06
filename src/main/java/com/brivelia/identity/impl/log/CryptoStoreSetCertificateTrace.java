/*
 * Trace record holding the store type as text, with null giving "null", and the alias kept as
 * given, possibly null.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.KeyStoreType;
import com.brivelia.internal.TraceBase;

/**
 * A certificate was set in a crypto store.
 */
public class CryptoStoreSetCertificateTrace extends TraceBase {
    private final String type;
    private final String alias;

    public CryptoStoreSetCertificateTrace(KeyStoreType type, String alias) {
        this.type = String.valueOf(type);
        this.alias = alias;
    }
}
