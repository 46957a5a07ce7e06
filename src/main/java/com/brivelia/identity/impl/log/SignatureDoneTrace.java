/*
 * Trace record keeping the signed operation's ID as given.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * An operation was signed.
 */
public class SignatureDoneTrace extends TraceBase {
    private final String operationId;

    public SignatureDoneTrace(String operationId) {
        this.operationId = operationId;
    }
}
