package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * The data cipher key was created.
 */
public class DataCipherInitializationTrace extends TraceBase {
    public DataCipherInitializationTrace() {
    }
}
