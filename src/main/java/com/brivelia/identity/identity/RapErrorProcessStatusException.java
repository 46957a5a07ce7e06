package com.brivelia.identity.identity;

/**
 * The registration process ended in failure on the server.
 */
public class RapErrorProcessStatusException extends Exception {

    public RapErrorProcessStatusException(String code, String description) {
        super(code + ": " + description);
    }
}
