/*
 * Trace record of a key deletion: the store type as text, with null giving "null", and the alias
 * kept as given.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.KeyStoreType;
import com.brivelia.internal.TraceBase;

/**
 * A key was deleted from a crypto store.
 */
public class CryptoStoreKeyDeletionTrace extends TraceBase {
    private final String type;
    private final String alias;

    public CryptoStoreKeyDeletionTrace(KeyStoreType type, String alias) {
        this.type = String.valueOf(type);
        this.alias = alias;
    }
}
