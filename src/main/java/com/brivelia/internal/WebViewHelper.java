/*
 * Sets up a WebView that runs a web login or registration flow and turns its outcome into a single
 * result on an RxJava SingleEmitter. configure builds a TrustManagerFactory from the given
 * certificates and installs SslTrustWebViewClient, which forwards page events to a
 * WebViewListener. A navigation to the redirect scheme yields a URL built from the code parameter
 * or an error, while main-frame load, HTTP and rejected TLS errors yield an error. In each case
 * the client detaches itself from the WebView before signalling the emitter.
 */
package com.brivelia.internal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivelia.identity.http.SslConnectionException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.identity.http.WebViewConnectionException;
import com.brivelia.identity.identity.RegistrationApplicationErrorException;
import com.brivelia.identity.identity.WebViewCanceledByUserException;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Helper class in charge of custom self-signed TLS certificates
 */
public class WebViewHelper {

    /**
     * Configure a {@link WebView} to accept self-signed {@link X509Certificate}.
     *
     * @param webView             WebView to configure
     * @param listener            {@link WebViewListener} to be called by the underlying {@link SslTrustWebViewClient}
     * @param x509Certificates    {@link X509Certificate} accepted, even when untrusted
     * @param redirectUriScheme   URI scheme of the redirect that ends the WebView flow
     * @param codeName            representation of a success response from WebView identity provider
     * @param errorName           representation of an error response from WebView identity provider
     * @param webViewRegisterCall emitter receiving the resulting URL or the error
     * @throws Exception if client can't be configured
     */
    public static void configure(
        WebView webView,
        WebViewListener listener,
        X509Certificate[] x509Certificates,
        String redirectUriScheme,
        String codeName,
        String errorName,
        SingleEmitter<URL> webViewRegisterCall,
        Tracer tracer
    ) throws Exception {
        // The trust store is built first, so a certificate or keystore failure throws before the
        // WebView is changed at all.
        TrustManagerFactory trustManagerFactory = createTrustManagerFactory(x509Certificates);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new SslTrustWebViewClient(
            listener,
            redirectUriScheme,
            codeName,
            errorName,
            trustManagerFactory,
            webViewRegisterCall,
            tracer
        ));
    }

    /**
     * Create a local {@link KeyStore} with {@link X509Certificate} array provided as arguments
     */
    private static KeyStore createKeyStore(X509Certificate[] x509Certificates)
        throws Exception {
        // The platform default keystore type serves only as an in-memory container, and nothing
        // here reads it from or writes it to storage.
        KeyStore result = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream initialises an empty keystore; without this step
        // setCertificateEntry would throw because the store is not loaded.
        result.load(null);
        for (X509Certificate certificate : x509Certificates) {
            // Each certificate becomes a trusted entry aliased by its subject name, so two
            // certificates with the same subject leave only the later one, and an empty array
            // leaves the store empty.
            result.setCertificateEntry(certificate.getSubjectX500Principal().getName(), certificate);
        }
        return result;
    }

    /**
     * Create a {@link TrustManagerFactory} with {@link X509Certificate} array provided as arguments
     */
    private static TrustManagerFactory createTrustManagerFactory(X509Certificate[] x509Certificates)
        throws Exception {
        String trustManagerAlgorithm = "X509";
        TrustManagerFactory result = TrustManagerFactory.getInstance(trustManagerAlgorithm);
        result.init(createKeyStore(x509Certificates));
        return result;
    }

    /**
     * Reset all WebView cookies
     */
    public static void resetCookies() {
        // Clears the cookies of every site, then re-enables cookie acceptance, so the next flow
        // starts with no stored cookies but can still set new ones.
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * A {@link WebViewClient} implementation which accepts self-signed {@link X509Certificate}
     * provided by {@link TrustManagerFactory}.
     */
    private static class SslTrustWebViewClient extends WebViewClient {
        private TrustManagerFactory trustManagerFactory;
        private WebViewListener listener;
        private String redirectUriScheme;
        private String codeName;
        private String errorName;
        /**
         * Completed by finishWithUrl or finishWithError, and each of them detaches this client
         * first.
         */
        private SingleEmitter<URL> webViewRegisterCall;
        private Tracer tracer;

        public SslTrustWebViewClient(
            WebViewListener listener,
            String redirectUriScheme,
            String codeName,
            String errorName,
            TrustManagerFactory trustManagerFactory,
            SingleEmitter<URL> webViewRegisterCall,
            Tracer tracer
        ) {
            this.trustManagerFactory = trustManagerFactory;
            this.listener = listener;
            this.redirectUriScheme = redirectUriScheme;
            this.codeName = codeName;
            this.errorName = errorName;
            this.webViewRegisterCall = webViewRegisterCall;
            this.tracer = tracer;
        }

        /**
         * Decides whether an untrusted server certificate is one of the configured certificates.
         * The leaf from the SSL error is checked alone as a one-element chain, with the auth type
         * taken from its public key algorithm, for example RSA. Only the first X509TrustManager is
         * consulted, since both of its outcomes return. A failed conversion gives false, and a
         * rejected certificate is traced and also gives false.
         */
        private boolean isTrustedCertificate(SslError sslError) {
            Certificate x509Certificate = toX509Certificate(sslError.getCertificate());
            if (x509Certificate != null && x509Certificate instanceof X509Certificate) {
                X509Certificate x509Cert = (X509Certificate) x509Certificate;
                X509Certificate[] x509Certificates = new X509Certificate[]{
                    x509Cert
                };
                //Validate if given certificate is trustable
                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        X509TrustManager tm = (X509TrustManager) trustManager;
                        try {
                            tm.checkServerTrusted(x509Certificates, x509Cert.getPublicKey().getAlgorithm());
                            return true;
                        } catch (Exception e) {
                            tracer.trace(new ErrorBody(e));
                            return false;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Wraps the raw string and forwards the event; this client adds no logic of its own to
            // page starts and ends.
            WebViewUrl wrappedUrl = new WebViewUrl(url);
            this.listener.onPageFinished(view, wrappedUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebViewUrl wrappedUrl = new WebViewUrl(url);
            this.listener.onPageStarted(view, wrappedUrl, favicon);
        }

        // Deprecated callback; also invoked by the WebResourceRequest overload below
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Gives the listener the first chance to handle the error, and only when it returns
            // false does the flow end with a WebViewConnectionException carrying the URL, code and
            // description.
            WebViewUrl wrappedUrl = new WebViewUrl(failingUrl);
            WebViewErrorInfo wrappedError = new WebViewErrorInfo(errorCode, description);
            if (!this.listener.onReceivedError(view, wrappedUrl, wrappedError)) {
                WebViewConnectionException ex = new WebViewConnectionException(
                    failingUrl,
                    errorCode,
                    description
                );
                finishWithError(view, ex);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Only main-frame HTTP errors end the flow, so a failing image or script request on
            // the page is ignored.
            if (request.isForMainFrame()) {
                Exception exception = new UnexpectedHTTPCodeResponseException(
                    request.getUrl(),
                    errorResponse.getStatusCode(),
                    1
                );
                finishWithError(view, exception);
            }
        }

        /**
         * The trust check runs only when the primary error is SSL_UNTRUSTED, and any other primary
         * error is decided by the listener alone. If the certificate check passes, the listener is
         * not asked. An untrusted certificate found in the factory's keystore proceeds silently,
         * while one not found there proceeds only if the listener returns true.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            //Accept if given certificate is trustable or the listener accepts the error
            if ((sslError.getPrimaryError() == SslError.SSL_UNTRUSTED && isTrustedCertificate(sslError))
                || this.listener.onReceivedSslError(view, sslError)) {
                handler.proceed();

                //In any other case the process should be cancelled
            } else {
                // Cancelling stops the load before the flow is ended with an
                // SslConnectionException.
                handler.cancel();
                SslConnectionException ex = new SslConnectionException(sslError);
                finishWithError(view, ex);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            WebViewUrl wrappedUrl = new WebViewUrl(url);
            Uri uri = Uri.parse(url);
            if (uri.getScheme().equals(redirectUriScheme)) {
                String codeParameter = uri.getQueryParameter(codeName);
                //No code returned: error result
                if (codeParameter == null) {
                    String errorParameter = uri.getQueryParameter(errorName);
                    Exception exception;

                    //Returned when the user cancels the WebView login / registration
                    if (errorParameter != null
                        && errorParameter.equals("cancelled_by_user")) {
                        exception = new WebViewCanceledByUserException();
                    } else {
                        exception = new RegistrationApplicationErrorException(errorParameter);
                    }
                    finishWithError(webView, exception);
                }

                //Successful result: notify the listener that the WebView has finished
                else {
                    // The code parameter, not the whole redirect, becomes the emitted URL; the
                    // listener is told afterwards with the full redirect URL, once the client is
                    // already detached.
                    finishWithUrl(webView, codeParameter);
                    this.listener.onWebViewFinished(webView, url);
                }
                return true;

                //In other cases, the WebView would be able to proceed
            } else return this.listener.shouldOverrideUrlLoading(webView, wrappedUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Subresource failures are dropped, and main-frame ones are converted to the older
            // callback's arguments so both error paths share one implementation.
            if (request.isForMainFrame())
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        private void finishWithUrl(WebView view, String url) {
            // Detaching first means later page events from this WebView no longer reach this
            // client or the listener through it.
            detachClient(view);
            try {
                // A value that java.net.URL cannot parse, such as one without a protocol, is
                // reported through onError as the MalformedURLException.
                webViewRegisterCall.onSuccess(new URL(url));
            } catch (Exception ex) {
                webViewRegisterCall.onError(ex);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Newer WebView versions call this overload, and it reuses the string version so both
            // paths apply the same redirect handling.
            return this.shouldOverrideUrlLoading(webView, request.getUrl().toString());
        }

        private void finishWithError(WebView view, Exception ex) {
            detachClient(view);
            webViewRegisterCall.onError(ex);
        }

        private void detachClient(WebView view) {
            view.setWebViewClient(null);
        }

        private Certificate toX509Certificate(SslCertificate sslCertificate) {
            // SslCertificate exposes no X509Certificate directly, so the encoded bytes are read
            // back from its saved Bundle under this key; absent bytes give null, which
            // isTrustedCertificate treats as untrusted.
            Bundle bundle = SslCertificate.saveState(sslCertificate);
            byte[] bytes = bundle.getByteArray("x509-certificate");
            if (bytes == null) {
                return null;
            }

            try {
                //Decode the saved certificate bytes into a Certificate
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                return certFactory.generateCertificate(new ByteArrayInputStream(bytes));
            } catch (CertificateException ex) {
                tracer.trace(new ErrorBody(ex));
                return null;
            }
        }
    }
}
