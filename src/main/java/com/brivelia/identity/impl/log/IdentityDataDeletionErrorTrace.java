/*
 * Trace record keeping the failure as its String.valueOf text, not the exception object itself.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * Deleting identity data failed.
 */
public class IdentityDataDeletionErrorTrace extends TraceBase {
    private final String error;

    public IdentityDataDeletionErrorTrace(Exception error) {
        this.error = String.valueOf(error);
    }
}
