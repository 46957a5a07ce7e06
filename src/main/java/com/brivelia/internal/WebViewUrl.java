/*
 * Wraps the URL string loaded by the web view so it can be passed on as a ResourceRequest.
 */
package com.brivelia.internal;

import com.brivelia.identity.identity.ResourceRequest;

/**
 * A URL the web view loads.
 */
public class WebViewUrl implements ResourceRequest {
    private final String url;

    public WebViewUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
