package com.brivelia.identity.http;

import android.net.http.SslError;

/**
 * A secure connection was refused because of its certificate.
 */
public class SslConnectionException extends ConnectionException {
    public SslConnectionException(SslError sslError) {
        super(String.valueOf(sslError));
    }
}
