package com.brivelia.identity.http;

/**
 * The server failed to handle a request (a 5xx answer).
 */
public class ServerException extends UnexpectedHTTPCodeResponseException {

    public ServerException(android.net.Uri uri, int statusCode) {
        super(uri, statusCode, 1);
    }
}
