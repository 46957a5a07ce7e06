package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

import java.util.Set;

/**
 * The keystore and labels of a key of an identity being checked.
 */
public class IdentityIsSecuredTrace extends TraceBase {
    private final String keystore;
    private final Set<String> labels;

    public IdentityIsSecuredTrace(String keystore, Set<String> labels) {
        this.keystore = keystore;
        this.labels = labels;
    }
}
