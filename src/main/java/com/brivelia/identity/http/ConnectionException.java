/*
 * Checked exception built either around an underlying cause or from a plain message.
 */
package com.brivelia.identity.http;

public class ConnectionException extends Exception {

    public ConnectionException(Throwable cause) {
        super(cause);
    }

    public ConnectionException(String message) {
        super(message);
    }
}
