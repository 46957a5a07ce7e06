/*
 * Trace record pairing an operation ID with the chosen sign identity's ID, both kept as given.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * A sign identity was selected for an operation.
 */
public class SignatureSignIdentitySelectedTrace extends TraceBase {
    private final String operationId;
    private final String signIdentityId;

    public SignatureSignIdentitySelectedTrace(String operationId, String signIdentityId) {
        this.operationId = operationId;
        this.signIdentityId = signIdentityId;
    }
}
