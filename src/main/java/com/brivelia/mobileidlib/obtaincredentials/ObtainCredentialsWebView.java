/*
 * A WebView that watches navigation for a registration URL. Any non-null client passed to
 * setWebViewClient is wrapped in a WebViewClientProxy, which forwards every callback to that
 * client with one exception: a request whose URL has scheme "registration" and a status query
 * parameter equal to "finished", both compared ignoring case. For that request the proxy keeps it
 * in the shared registrationRequest field, tells the model through registrationProcessCreated and
 * cancels the load. A later call to registrationFinish then passes the kept request to the wrapped
 * client, so the client sees the finished URL only when the caller decides.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivelia.mobileidlib.logs.Logger;

/**
 * Overrides setWebViewClient to wrap the given WebViewClient in a proxy object that
 * inspects the URL to be loaded before delegating to the wrapped client.
 */
public class ObtainCredentialsWebView extends WebView {

    private static final String LOG_TAG = "ObtainCredentialsWebView";
    public ObtainCredentialsWebView(Context context) {
        super(context);
    }

    /**
     * Set through setModel and setLogger; the proxy uses both without a null check once a
     * registration URL arrives, so they must be set before one is loaded.
     */
    private ObtainCredentialsViewModel model;
    private Logger logger;
    /**
     * Stays null until a non-null client is set, and registrationFinish does nothing while it is
     * null; each new client replaces it.
     */
    private @Nullable WebViewClientProxy webViewClientProxy;
    /**
     * Holds the most recent finished registration request; it stays null until one has been
     * intercepted and is shared by the proxy and registrationFinish.
     */
    private WebResourceRequest registrationRequest = null;

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setModel(ObtainCredentialsViewModel model) {
        this.model = model;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // A null client is ignored, so any proxy already installed stays in place.
        if (client == null) {
            return;
        }

      // The proxy is installed and also kept in the field, so registrationFinish reaches the same
      // instance the WebView calls.
      super.setWebViewClient(webViewClientProxy = new WebViewClientProxy(client));
    }

    /**
     * Replays the held finished request to the wrapped client; if no finished URL has been
     * intercepted yet, registrationRequest is null and is passed on as is.
     */
    public void registrationFinish() {
        if (webViewClientProxy != null) {
            webViewClientProxy.registrationFinish(this);
        }
    }

    /**
     * This class acts as a proxy object for the WebViewClient and it's our entry point to separate ourselves from the our
     * WebViewClient implementation. It also acts as our custom WebViewClient, by inspecting the URL before being load.
     */
    private class WebViewClientProxy extends WebViewClient {
        @NonNull private final WebViewClient delegate;

        public WebViewClientProxy(@NonNull WebViewClient delegate) {
            this.delegate = delegate;
        }

        public void registrationFinish(WebView view) {
            // The delegate's return value is ignored: the client is only told about the URL, and
            // nothing is loaded again here.
            delegate.shouldOverrideUrlLoading(view, registrationRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The String overload is not inspected; registration URLs are detected only in the
            // WebResourceRequest overload below.
            return delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();

            if ("registration".equalsIgnoreCase(uri.getScheme())) {
                logger.log(LOG_TAG, "shouldOverrideUrlLoading: " + uri);

                String status = uri.getQueryParameter("status");

                if ("finished".equalsIgnoreCase(status)) {
                    // Stored before the model is notified, so a registrationFinish triggered by
                    // the model already sees this request.
                    registrationRequest = request;
                    model.registrationProcessCreated();
                    // Returning true stops the WebView from loading the registration URL, and the
                    // delegate is never asked about it.
                    return true;
                }
            }

            return delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This and every remaining callback forward unchanged, so the wrapped client keeps its
            // normal behaviour.
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            delegate.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            delegate.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            delegate.onPageCommitVisible(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return delegate.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate.shouldInterceptRequest(view, request);
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            delegate.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            delegate.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            delegate.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            delegate.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return delegate.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            delegate.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            delegate.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return delegate.onRenderProcessGone(view, detail);
        }

        @Override
        public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
            delegate.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }
}
