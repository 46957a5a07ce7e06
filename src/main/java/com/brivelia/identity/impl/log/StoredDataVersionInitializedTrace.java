/*
 * Trace record naming the stored-data version by its runtime class.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.StoredDataVersion;
import com.brivelia.internal.TraceBase;

/**
 * Stored data was initialized at a version.
 */
public class StoredDataVersionInitializedTrace extends TraceBase {
    private final String version;

    public StoredDataVersionInitializedTrace(StoredDataVersion version) {
        // A null version throws NullPointerException; only the simple class name is kept.
        this.version = version.getClass().getSimpleName();
    }
}
