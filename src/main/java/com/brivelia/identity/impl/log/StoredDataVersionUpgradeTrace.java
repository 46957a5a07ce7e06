package com.brivelia.identity.impl.log;

import com.brivelia.internal.StoredDataVersion;
import com.brivelia.internal.TraceBase;

/**
 * Stored data was upgraded from one version to the next.
 */
public class StoredDataVersionUpgradeTrace extends TraceBase {
    private final String from;
    private final String to;

    public StoredDataVersionUpgradeTrace(StoredDataVersion from, StoredDataVersion to) {
        this.from = from.getClass().getSimpleName();
        this.to = to.getClass().getSimpleName();
    }
}
