package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

import java.net.URL;

/**
 * The registration web view gave the issuance process URL.
 */
public class RegistrationProcessWebViewEndTrace extends TraceBase {
    private final String url;

    public RegistrationProcessWebViewEndTrace(URL url) {
        this.url = String.valueOf(url);
    }
}
