/*
 * Base trace whose description is the trace type name from TraceBase2 followed by the subclass
 * instance's fields as JSON, written with one static Gson shared by all traces.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.log.Trace;

public class TraceBase implements Trace{
    protected static Gson gson = GsonFactory.createGson();

    @Override
    public String getDescription() {
        return TraceBase2.traceType(this) + " " + gson.toJson(this);
    }
}
