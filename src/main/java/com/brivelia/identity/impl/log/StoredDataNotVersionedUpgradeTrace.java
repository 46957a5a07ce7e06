/*
 * Trace record naming the upgrade that ran by its runtime class.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.StoredDataUpgrade;
import com.brivelia.internal.TraceBase;

/**
 * An upgrade of unversioned stored data ran.
 */
public class StoredDataNotVersionedUpgradeTrace extends TraceBase {
    private final String upgrade;

    public StoredDataNotVersionedUpgradeTrace(StoredDataUpgrade upgrade) {
        // A null upgrade throws NullPointerException here, unlike the traces that use
        // String.valueOf.
        this.upgrade = upgrade.getClass().getSimpleName();
    }
}
