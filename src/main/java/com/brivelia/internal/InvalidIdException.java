package com.brivelia.internal;

import com.brivelia.identity.InternalException;

/**
 * Denotes that an invalid ID has been found.
 */
public class InvalidIdException extends InternalException {

    /**
     * Construct an instance
     * @param id The invalid ID
     */
    public InvalidIdException(String id) {
        // A null id yields the message "Id: null".
        super("Id: " + id);
    }
}
