/*
 * A stand-in for the browser engine behind android.webkit.WebView, whose pages don't load under
 * Robolectric. It is a shadow of WebView (on top of Robolectric's ShadowWebView): each loadUrl and
 * postUrl the app makes is requested over HTTP(S) and told to the WebView's WebViewClient as a
 * browser would: onPageStarted, shouldOverrideUrlLoading for each redirect (a true answer stops the
 * load, a non-HTTP target the client lets through fails with ERROR_UNSUPPORTED_SCHEME),
 * onReceivedSslError for a server certificate it doesn't trust (proceed retries trusting that
 * certificate), onReceivedHttpError, onReceivedError for a failed connection, onPageFinished; an
 * attachment goes to the DownloadListener. about: pages load without callbacks. No JavaScript, rendering or cookies. Tests take it with
 * @Config(shadows = Browser.class); loads run on the main looper.
 */
package webview;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * loadUrl and postUrl let Robolectric's shadow record the URL, then post load to the main looper.
 * load follows redirects itself through open, and on a TLS failure askSsl probes the server's leaf
 * certificate and asks the client. trusted, accepted and requested are static, so every WebView
 * shares them until reset.
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {
    /** CAs the browser trusts (as if installed on the device); other servers go to onReceivedSslError. */
    public static final List<X509Certificate> trusted = new CopyOnWriteArrayList<>();
    /** Each URL the browser requested, in order. */
    public static final List<String> requested = new CopyOnWriteArrayList<>();

    private static final List<X509Certificate> accepted = new CopyOnWriteArrayList<>();

    @RealObject
    private WebView view;
    /** The text of the last page shown. */
    public String page;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        // The headers given to loadUrl are not sent, unlike WebView, which adds them to the
        // request.
        new Handler(Looper.getMainLooper()).post(() -> load(url, null));
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        super.loadUrl(url, null);
        new Handler(Looper.getMainLooper()).post(() -> load(url, postData));
    }

    /** The user follows a link on the page: the client may take it over, else it loads. */
    public void click(String url) {
        if (!client().shouldOverrideUrlLoading(view, request(url, false))) {
            super.loadUrl(url, null);
            load(url, null);
        }
    }

    private WebViewClient client() {
        WebViewClient client = getWebViewClient();
        return client != null ? client : new WebViewClient();
    }

    private void load(String url, byte[] postData) {
        if (url.startsWith("about:")) {
            return; // an empty page; Robolectric's CookieManager can't take its URL in the callbacks
        }
        client().onPageStarted(view, url, null);
        // After 20 redirects the load just finishes with no error, where WebView reports an error.
        for (int hop = 0; hop < 20; hop++) {
            // A data: URL's content is never read, so page keeps the previous text.
            if (url.startsWith("data:")) {
                break;
            }
            if (!url.startsWith("http")) {
                client().onReceivedError(view, request(url, false), error(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME"));
                return;
            }
            HttpURLConnection connection;
            int code;
            try {
                connection = open(url, postData);
                code = connection.getResponseCode();
            } catch (SSLException e) {
                if (!askSsl(url)) {
                    return;
                }
                continue;
            } catch (IOException e) {
                // Every IOException, unknown hosts and timeouts included, gives ERROR_CONNECT,
                // unlike WebView's ERROR_HOST_LOOKUP or ERROR_TIMEOUT.
                client().onReceivedError(view, request(url, false), error(WebViewClient.ERROR_CONNECT, String.valueOf(e)));
                client().onPageFinished(view, url);
                return;
            }
            String location = connection.getHeaderField("Location");
            if (code / 100 == 3 && location != null) {
                String next = resolve(url, location);
                if (client().shouldOverrideUrlLoading(view, request(next, true))) {
                    return;
                }
                url = next;
                // The body is dropped on every redirect, 307 and 308 included, which browsers
                // repeat as POST with the body.
                postData = null;
                continue;
            }
            String disposition = connection.getHeaderField("Content-Disposition");
            DownloadListener downloads = getDownloadListener();
            if (disposition != null && disposition.startsWith("attachment") && downloads != null) {
                downloads.onDownloadStart(url, "Browser", disposition, connection.getContentType(), connection.getContentLengthLong());
                return;
            }
            try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                byte[] body = in == null ? new byte[0] : in.readAllBytes();
                page = new String(body, StandardCharsets.UTF_8);
                if (code >= 400) {
                    Map<String, String> headers = new HashMap<>();
                    connection.getHeaderFields().forEach((k, v) -> {
                        if (k != null) {
                            headers.put(k, v.get(0));
                        }
                    });
                    client().onReceivedHttpError(view, request(url, false),
                            new WebResourceResponse("text/html", "utf-8", code, "HTTP " + code, headers, new ByteArrayInputStream(body)));
                }
            } catch (IOException e) {
                client().onReceivedError(view, request(url, false), error(WebViewClient.ERROR_IO, String.valueOf(e)));
            }
            break;
        }
        client().onPageFinished(view, url);
    }

    private static String resolve(String base, String location) {
        try {
            return new URL(new URL(base), location).toString();
        } catch (IOException e) {
            return location;
        }
    }

    private HttpURLConnection open(String url, byte[] postData) throws IOException {
        requested.add(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(tls(null).getSocketFactory());
        }
        if (postData != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(postData);
            }
        }
        return connection;
    }

    /** The server's certificate isn't trusted: the client decides; true when it proceeds. */
    private boolean askSsl(String url) {
        X509Certificate[] chain = new X509Certificate[1];
        try {
            HttpsURLConnection probe = (HttpsURLConnection) new URL(url).openConnection();
            probe.setSSLSocketFactory(tls(chain).getSocketFactory());
            probe.connect();
            probe.disconnect();
        } catch (IOException ignored) {
            // the chain was seen during the handshake
        }
        boolean[] proceed = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceed[0] = true;
            }

            @Override
            public void cancel() {
            }
        };
        if (chain[0] == null) {
            client().onReceivedError(view, request(url, false), error(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, "handshake failed"));
            return false;
        }
        // Always SSL_UNTRUSTED, and proceed counts only when called before onReceivedSslError
        // returns; WebView accepts a later answer and has codes such as SSL_EXPIRED and
        // SSL_IDMISMATCH.
        client().onReceivedSslError(view, handler, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate(chain[0]), url));
        if (proceed[0]) {
            accepted.add(chain[0]);
        }
        return proceed[0];
    }

    /** TLS trusting {@link #trusted} and the accepted certificates; seen, when given, takes the server's leaf and fails. */
    private static SSLContext tls(X509Certificate[] seen) {
        try {
            KeyStore anchors = KeyStore.getInstance(KeyStore.getDefaultType());
            anchors.load(null);
            for (X509Certificate certificate : trusted) {
                anchors.setCertificateEntry("ca" + anchors.size(), certificate);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
            factory.init(anchors);
            X509TrustManager pkix = (X509TrustManager) factory.getTrustManagers()[0];
            TrustManager manager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (seen != null) {
                        seen[0] = chain[0];
                        throw new CertificateException("probe");
                    }
                    if (accepted.contains(chain[0])) {
                        return;
                    }
                    // Without trusted CAs every server not accepted fails, because no system CAs
                    // are loaded as they would be on a device.
                    if (trusted.isEmpty()) {
                        throw new CertificateException("untrusted");
                    }
                    pkix.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{manager}, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static WebResourceRequest request(String url, boolean redirect) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return redirect;
            }

            public boolean hasGesture() {
                return !redirect;
            }

            // Always GET, even for a postUrl load, and the headers are empty, unlike WebView's
            // real request method and headers.
            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            public int getErrorCode() {
                return code;
            }

            public CharSequence getDescription() {
                return description;
            }
        };
    }

    /** Forgets trust and history between tests. */
    public static void reset() {
        trusted.clear();
        accepted.clear();
        requested.clear();
    }
}
