package com.brivelia.identity.http;

import android.net.Uri;

/**
 * The server answered with a status code the request does not accept.
 */
public class UnexpectedHTTPCodeResponseException extends Exception {
    private final int statusCode;

    public UnexpectedHTTPCodeResponseException(Uri uri, int statusCode, int attempts) {
        super("HTTP " + statusCode + ": " + uri);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
