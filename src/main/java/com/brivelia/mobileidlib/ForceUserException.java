package com.brivelia.mobileidlib;

/**
 * Recorded after a report that the user sends, so that it shows up as a report of its own.
 */
public class ForceUserException extends Exception {

    public ForceUserException() {
        super("Report sent by the user");
    }
}
