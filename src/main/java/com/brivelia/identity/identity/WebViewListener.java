package com.brivelia.identity.identity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebView;

/**
 * Follows the web view of a registration.
 */
public interface WebViewListener {
    boolean shouldOverrideUrlLoading(WebView view, ResourceRequest request);

    void onWebViewFinished(WebView view, String url);

    void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon);

    void onPageFinished(WebView view, ResourceRequest request);

    /**
     * @return true if the error is handled; false ends the flow
     */
    default boolean onReceivedError(WebView view, ResourceRequest request, ResourceError error) {
        return false;
    }

    /**
     * @return true to accept the certificate; false rejects it
     */
    default boolean onReceivedSslError(WebView view, SslError error) {
        return false;
    }
}
