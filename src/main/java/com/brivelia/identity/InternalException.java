package com.brivelia.identity;

import java.util.Collections;
import java.util.Map;

/**
 * An error inside the library. The details, when given, name what went wrong.
 */
public class InternalException extends Exception {
    private final Map<String, Object> details;

    public InternalException(String message) {
        super(message);
        this.details = Collections.emptyMap();
    }

    public InternalException(Map<String, Object> details) {
        super(String.valueOf(details));
        this.details = details;
    }

    public Map<String, Object> getDetails() {
        return details;
    }
}
