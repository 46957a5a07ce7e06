/*
 * Trace record naming the registration step by the response's runtime class.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.BaseResponse;
import com.brivelia.internal.TraceBase;

/**
 * The registration process reached a step.
 */
public class RegistrationProcessStepTrace extends TraceBase {
    private final String step;

    public RegistrationProcessStepTrace(BaseResponse step) {
        // Keeps only the class's simple name. A null step leaves the field null rather than the
        // text "null".
        this.step = step == null ? null : step.getClass().getSimpleName();
    }
}
