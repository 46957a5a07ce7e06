package com.brivelia.identity.operation;

import com.brivelia.identity.InternalException;

import java.util.Map;

/**
 * An operation carries a parameter the library cannot use.
 */
public class InvalidParameterException extends InternalException {

    public InvalidParameterException(Map<String, Object> details) {
        super(details);
    }
}
