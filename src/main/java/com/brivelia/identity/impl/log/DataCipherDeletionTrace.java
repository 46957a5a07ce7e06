package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * The data cipher key was deleted.
 */
public class DataCipherDeletionTrace extends TraceBase {
    public DataCipherDeletionTrace() {
    }
}
