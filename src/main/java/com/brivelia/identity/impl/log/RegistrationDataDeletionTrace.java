/*
 * Trace record with no fields; its type alone records the event.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * Registration data was deleted.
 */
public class RegistrationDataDeletionTrace extends TraceBase {
    public RegistrationDataDeletionTrace() {
    }
}
