package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * The registration web view was opened.
 */
public class RegistrationProcessWebViewBeginTrace extends TraceBase {
    private final String url;

    public RegistrationProcessWebViewBeginTrace(String url) {
        this.url = url;
    }
}
