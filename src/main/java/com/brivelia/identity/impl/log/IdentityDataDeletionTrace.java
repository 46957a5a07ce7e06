/*
 * Trace record with no fields; its type alone records the event.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * Identity data was deleted.
 */
public class IdentityDataDeletionTrace extends TraceBase {
    public IdentityDataDeletionTrace() {
    }
}
