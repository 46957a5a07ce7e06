/*
 * Collects named values for a trace and renders them as text.
 */
package com.brivelia.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra information a trace might provide on request.
 */
public class TraceAttributes
{
    private Map<String, Object> attributes = new HashMap<>();

    public TraceAttributes add(String name, Object attribute)
    {
        attributes.put(name, attribute);
        // Returning this allows chained calls; adding an existing name replaces its value.
        return this;
    }

    public String describe()
    {
        String description = "ATTRIBUTES:";
        // HashMap order is unspecified, so the output can be "ATTRIBUTES:\n b = null\n a = 1" with
        // lines in any order.
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            if (entry.getValue() != null) {
                description += "\n " + entry.getKey() + " = " + entry.getValue().toString();
            } else {
                description += "\n " + entry.getKey() + " = null";
            }
        }

        return description;
    }
}
