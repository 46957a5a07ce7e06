package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the URL to open in the web view, the root certificates
 * to trust while loading it and the protocol that ends the web view flow.
 */
public class WebViewConfig {

    /**
     * URL of the initial page loaded in the web view.
     */
    @SerializedName("webview_url")
    @Required
    private String webviewUrl;

    /**
     * Root certificates to trust while loading the web view pages.
     */
    @SerializedName("root_certs")
    private List<String> rootCerts;

    /**
     * Protocol of the URL that ends the web view flow.
     */
    @SerializedName("webview_finish_protocol")
    @Required
    private String finishProtocol;

    public String getFinishProtocol() {
        return finishProtocol;
    }

    public List<String> getRootCerts() {
        return rootCerts;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }
}
