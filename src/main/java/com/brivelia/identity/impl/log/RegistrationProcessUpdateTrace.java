package com.brivelia.identity.impl.log;

import com.brivelia.internal.ProcessUpdate;
import com.brivelia.internal.TraceBase;

/**
 * An update was sent to the registration process.
 */
public class RegistrationProcessUpdateTrace extends TraceBase {
    private final String update;

    public RegistrationProcessUpdateTrace(ProcessUpdate update) {
        this.update = update == null ? null : update.getClass().getSimpleName();
    }
}
