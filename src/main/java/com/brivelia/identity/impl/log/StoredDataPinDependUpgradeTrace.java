package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * Stored PIN-dependent data was upgraded from a version.
 */
public class StoredDataPinDependUpgradeTrace extends TraceBase {
    private final int version;

    public StoredDataPinDependUpgradeTrace(int version) {
        this.version = version;
    }
}
