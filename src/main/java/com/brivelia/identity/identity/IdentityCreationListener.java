/*
 * Combines WebViewListener and ActionListener<Identity>, so one object can follow a creation's web
 * view and receive the resulting Identity or error. build() assembles such a listener from two
 * separate parts. It forwards each web-view callback to the first part and the success and failure
 * callbacks to the second, and keeps no state of its own.
 */
package com.brivelia.identity.identity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;

/**
 * Follows an identity creation: its web view and its outcome.
 */
public interface IdentityCreationListener extends WebViewListener, ActionListener<Identity> {

    /**
     * onReceivedError and onReceivedSslError are forwarded explicitly, overriding the interface
     * defaults. The wrapped WebViewListener's own answers therefore decide the outcome, and where
     * it keeps the defaults that answer is false. Neither argument is null-checked, so a null one
     * fails on the first callback routed to it.
     */
    static IdentityCreationListener build(final WebViewListener webViewListener, final ActionListener<Identity> actionListener) {
        return new IdentityCreationListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, ResourceRequest request) {
                return webViewListener.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onWebViewFinished(WebView view, String url) {
                webViewListener.onWebViewFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon) {
                webViewListener.onPageStarted(view, request, favicon);
            }

            @Override
            public void onPageFinished(WebView view, ResourceRequest request) {
                webViewListener.onPageFinished(view, request);
            }

            @Override
            public boolean onReceivedError(WebView view, ResourceRequest request, ResourceError error) {
                return webViewListener.onReceivedError(view, request, error);
            }

            @Override
            public boolean onReceivedSslError(WebView view, SslError error) {
                return webViewListener.onReceivedSslError(view, error);
            }

            @Override
            public void onSuccess(Identity identity) {
                actionListener.onSuccess(identity);
            }

            @Override
            public void onFailure(Throwable error) {
                actionListener.onFailure(error);
            }
        };
    }
}
