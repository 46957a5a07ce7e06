/*
 * Trace record holding a store type, a key alias and a key format as strings; type and format are
 * turned into text at construction.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.KeyFormat;
import com.brivelia.internal.KeyStoreType;
import com.brivelia.internal.TraceBase;

/**
 * A cipher key was generated in a crypto store.
 */
public class CryptoStoreCipherKeyGenerationTrace extends TraceBase {
    private final String type;
    private final String alias;
    private final String keySpec;

    public CryptoStoreCipherKeyGenerationTrace(KeyStoreType type, String alias, KeyFormat keySpec) {
        // String.valueOf turns a null type or format into the text "null" instead of failing.
        this.type = String.valueOf(type);
        this.alias = alias;
        this.keySpec = String.valueOf(keySpec);
    }
}
