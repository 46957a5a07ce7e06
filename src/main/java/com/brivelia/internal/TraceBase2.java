/*
 * Trace whose description is the class's simple name with the last "Trace" and everything after it
 * removed, e.g. "StartupTrace" gives "Startup"; a name starting with "Trace" is kept unchanged.
 */
package com.brivelia.internal;

import com.brivelia.identity.log.Trace;

public class TraceBase2 implements Trace {

    public static String traceType(Object obj) {
        String name = obj.getClass().getSimpleName();
        int i = name.lastIndexOf("Trace");
        if (i > 0) {
            name = name.substring(0, i);
        }
        return name;
    }

    @Override
    public String getDescription() {
        return traceType(this);
    }
}
