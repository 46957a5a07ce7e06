/*
 * Sends HTTP requests through one OkHttpClient and wraps each one in an RxJava Single. A URL is
 * either a base URL plus an Endpoint's path and optional query, or a URL taken whole.
 * HttpClientBuilder sets timeouts, interceptors, a cookie jar and trust anchors on the
 * OkHttpClient, and forUrl makes more instances around that same client with another base. Every
 * request method ends in call(). Callers then pass the Response to validateResponse, which turns
 * non-2xx statuses into the library's exceptions. Several public methods simply forward to one
 * another.
 */
package com.brivelia.internal;

import android.net.Uri;

import com.brivelia.identity.http.ConnectionException;
import com.brivelia.identity.http.ServerException;
import com.brivelia.identity.http.UnauthorizedException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.identity.log.Tracer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.rxjava3.core.Single;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp calls against a base URL. Its TLS connections trust only the anchor certificates it was
 * built with.
 */
public class HttpClient {
    /**
     * Content type of every body built from a JSON string; a null JSON string on a method that
     * takes a body gets an empty body with no content type instead.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Shared with every HttpClient made by forUrl, so all of them share the connection pool,
     * dispatcher, interceptors and TLS settings.
     */
    private final OkHttpClient client;
    /**
     * Base against which Endpoint paths are resolved, and the URL that request(String) and
     * request(String, String) call directly.
     */
    private final URL baseUrl;

    private HttpClient(OkHttpClient client, URL baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /**
     * A client sharing this one's connections and settings, based at the given URL.
     */
    public HttpClient forUrl(URL url) {
        // No new OkHttpClient is built, so release() on either instance also affects the other.
        return new HttpClient(client, url);
    }

    public URL getBaseUrl() {
        return baseUrl;
    }

    public Single<Response> request(Endpoint endpoint) {
        return call(endpoint.getMethod(), resolve(endpoint, null), null);
    }

    public Single<Response> requestWithBody(Endpoint endpoint, String json) {
        return call(endpoint.getMethod(), resolve(endpoint, null), json);
    }

    public Single<Response> requestWithQuery(Endpoint endpoint, Map<String, String> query) {
        return call(endpoint.getMethod(), resolve(endpoint, query), null);
    }

    public Single<Response> requestWithQueryAndBody(Endpoint endpoint, Map<String, String> query, String json) {
        return call(endpoint.getMethod(), resolve(endpoint, query), json);
    }

    /**
     * The URL is used whole, without the base URL.
     */
    public Single<Response> requestAtUrl(URL url, String method, String json) {
        return call(method, HttpUrl.get(url), json);
    }

    public Single<Response> send(Endpoint endpoint) {
        return request(endpoint);
    }

    public Single<Response> sendJson(Endpoint endpoint, String json) {
        return requestWithBody(endpoint, json);
    }

    public Single<Response> request(URL url, String method) {
        return call(method, HttpUrl.get(url), null);
    }

    public Single<Response> requestJson(URL url, String method, String json) {
        return call(method, HttpUrl.get(url), json);
    }

    /**
     * Calls the base URL itself.
     */
    public Single<Response> request(String method) {
        return call(method, HttpUrl.get(baseUrl), null);
    }

    public Single<Response> request(String method, String json) {
        return call(method, HttpUrl.get(baseUrl), json);
    }

    public Single<Response> execute(String method) {
        return request(method);
    }

    /**
     * Accepts 2xx. A 401 gives UnauthorizedException with the WWW-Authenticate challenges, a 5xx
     * ServerException, any other status UnexpectedHTTPCodeResponseException.
     */
    public void validateResponse(Response response) throws Exception {
        // isSuccessful covers 200 to 299 only, so any 3xx that was not followed and every 4xx
        // other than 401 reach the last throw.
        if (response.isSuccessful()) {
            return;
        }
        // The request of the response is the last one sent, so after a followed redirect this is
        // the redirect target, not the first URL.
        Uri uri = Uri.parse(response.request().url().toString());
        int code = response.code();
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Every WWW-Authenticate header is passed on, so a server that sends several
            // challenges keeps them all.
            throw new UnauthorizedException(uri, response.headers("WWW-Authenticate"));
        } else if (code >= 500) {
            throw new ServerException(uri, code);
        }
        throw new UnexpectedHTTPCodeResponseException(uri, code, 1);
    }

    public void checkResponse(Response response) throws Exception {
        validateResponse(response);
    }

    public void verifyResponse(Response response) throws Exception {
        validateResponse(response);
    }

    /**
     * Closes the idle connections and stops the threads of this client.
     */
    public void release() {
        // evictAll closes only idle pooled connections; calls in flight keep theirs.
        client.connectionPool().evictAll();
        client.dispatcher().executorService().shutdown();
    }

    private HttpUrl resolve(Endpoint endpoint, Map<String, String> query) {
        HttpUrl url = HttpUrl.get(baseUrl).resolve(endpoint.getPath());
        if (query == null) {
            return url;
        }
        // addQueryParameter percent-encodes each key and value and appends them in the map's
        // iteration order, after any query already in the resolved URL.
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    private Single<Response> call(String method, HttpUrl url, String json) {
        // fromCallable defers the request until subscription, so each subscriber sends its own
        // request, and execute() blocks the subscribing thread.
        return Single.fromCallable(() -> {
            // OkHttp allows no body on GET or HEAD, and it rejects methods such as POST and PUT
            // without one, so every other method gets at least an empty body.
            boolean hasBody = !"GET".equals(method) && !"HEAD".equals(method);
            RequestBody body = !hasBody ? null
                    : json == null ? RequestBody.create(new byte[0]) : RequestBody.create(json, JSON);
            Request request = new Request.Builder().url(url).method(method, body).build();
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                // Only network failures are thrown here, as ConnectionException; an HTTP error
                // status still comes back as a normal Response for validateResponse.
                throw new ConnectionException(e);
            }
        });
    }

    public static class HttpClientBuilder {
        /**
         * Stays 0 when timeout() is never called, which OkHttp reads as no timeout for connect,
         * read and write.
         */
        private long timeoutMillis;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private X509Certificate[] anchorCertificates;
        private CookieJar cookieJar;
        private URL baseUrl;

        public HttpClientBuilder timeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public HttpClientBuilder setTimeout(long timeoutMillis) {
            return timeout(timeoutMillis);
        }

        public HttpClientBuilder interceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpClientBuilder addInterceptor(Interceptor interceptor) {
            return interceptor(interceptor);
        }

        public HttpClientBuilder certificates(X509Certificate[] certificates) {
            this.anchorCertificates = certificates;
            return this;
        }

        public HttpClientBuilder rootCertificates(X509Certificate[] certificates) {
            return certificates(certificates);
        }

        public HttpClientBuilder setAnchorCertificates(X509Certificate[] certificates) {
            return certificates(certificates);
        }

        public HttpClientBuilder tracer(Tracer tracer) {
            return this;
        }

        public HttpClientBuilder setTracer(Tracer tracer) {
            return tracer(tracer);
        }

        public HttpClientBuilder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public HttpClientBuilder baseUrl(URL url) {
            this.baseUrl = url;
            return this;
        }

        public HttpClientBuilder url(URL url) {
            return baseUrl(url);
        }

        public HttpClientBuilder setBaseUrl(URL url) {
            return baseUrl(url);
        }

        public HttpClient build() throws Exception {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            // Added as application interceptors in registration order, so the first one registered
            // sees each request first.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (cookieJar != null) {
                builder.cookieJar(cookieJar);
            }
            // With anchors set, the trust manager built below replaces the platform's default
            // trust store, so only chains ending at these certificates are accepted; without
            // anchors the platform default applies.
            if (anchorCertificates != null) {
                KeyStore anchors = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty in-memory store; entries can't be set before a
                // store is loaded.
                anchors.load(null, null);
                for (int i = 0; i < anchorCertificates.length; i++) {
                    // The aliases anchor0, anchor1 and so on only need to be distinct within this
                    // store.
                    anchors.setCertificateEntry("anchor" + i, anchorCertificates[i]);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(anchors);
                // The first trust manager is both put into the SSLContext and handed to OkHttp,
                // which needs it alongside the socket factory.
                X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(ssl.getSocketFactory(), trustManager);
            }
            return new HttpClient(builder.build(), baseUrl);
        }
    }
}
