/*
 * Lazily resolves the service descriptor and the HttpClient for it. serviceSingle builds a base
 * client from the identity's URL and certificates, then a VersionRequest fetches the descriptor;
 * clientSingle passes the descriptor's full URL to the ClientFactory. Both are wrapped in
 * SingleDelegate, and clientSingle is derived from serviceSingle, so a descriptor is fetched
 * before any client exists.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Single;

import java.net.URL;
import java.security.cert.X509Certificate;

public class RemoteConfigSource {

    private Single<ServiceDescriptor> serviceSingle;
    private Single<HttpClient> clientSingle;

    /**
     * Identity with a fixed URL and certificate array, returned as given.
     */
    public static class StaticClientIdentity implements ClientIdentity {
        private String url;
        private X509Certificate[] certificates;

        public StaticClientIdentity(String url, X509Certificate[] certificates) {
            this.url = url;
            this.certificates = certificates;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public X509Certificate[] getCertificates() {
            return certificates;
        }
    }

    public interface ClientIdentity {
        String getUrl();
        X509Certificate[] getCertificates() throws Exception;
    }

    /**
     * Builds the client for the URL found in the fetched descriptor.
     */
    public interface ClientFactory {
        HttpClient create(URL baseUrl) throws Exception;
    }

    public RemoteConfigSource(ClientIdentity endpoint, String versionUrl, String version, long timeoutMillis,
                              ServerTimeInterceptor serverTimeInterceptor, ClientFactory clientFactory, Tracer tracer) {
        // Runs only when subscribed, so the certificates and URL are read then; a failure there
        // becomes the Single's error.
        serviceSingle = Single.fromCallable(() -> {
            HttpClient baseClient = new HttpClient.HttpClientBuilder()
                    .timeout(timeoutMillis)
                    .interceptor(serverTimeInterceptor)
                    .certificates(endpoint.getCertificates())
                    .baseUrl(new URL(endpoint.getUrl()))
                    .tracer(tracer)
                    .build();
            return new VersionRequest(baseClient, createGson(), versionUrl, version);
        }).flatMap(r -> r.fetch())
        .compose(upstream -> new SingleDelegate<>(upstream));
        clientSingle = serviceSingle.map(service -> clientFactory.create(service.getFullUrl()))
                .compose(upstream -> new SingleDelegate<>(upstream));
    }

    public Single<HttpClient> getClient() {
        return clientSingle;
    }

    public Single<ServiceDescriptor> getService() {
        return serviceSingle;
    }

    /**
     * HTML escaping is off, so characters such as < and = are written as they are rather than as
     * unicode escapes.
     */
    private static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapterFactory(new CustomTypeAdapterFactory())
                .create();
    }
}
