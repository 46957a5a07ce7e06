/*
 * Serializable navigation argument for the QR reader, holding a request key, under which the
 * result is sent back, and a scheme string.
 */
package com.brivelia.mobileidlib.qrreader;

import java.io.Serializable;

public class QRReaderArgs implements Serializable {
    private final String requestKey;
    private final String scheme;

    public QRReaderArgs (String requestKey, String scheme) {
        this.requestKey = requestKey;
        this.scheme = scheme;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getScheme() {
        return scheme;
    }

}
