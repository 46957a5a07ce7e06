/*
 * Trace record holding only the store type in string form; a null type becomes "null".
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.KeyStoreType;
import com.brivelia.internal.TraceBase;

/**
 * A crypto store was saved.
 */
public class CryptoStoreSavedTrace extends TraceBase {
    private final String type;

    public CryptoStoreSavedTrace(KeyStoreType type) {
        this.type = String.valueOf(type);
    }
}
