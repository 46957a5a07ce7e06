/*
 * Entry point to the remote signing API. A RemoteConfigSource fetches the service descriptor using
 * the credentials' URL and certificates, then asks this client for an HttpClient bound to the
 * descriptor's full URL. buildClient creates that HttpClient once, with a server-time interceptor,
 * an auth interceptor and the credentials' certificates, and reuses it afterwards. getServices
 * combines the descriptor and client into EsigpServices, which hands out request objects for the
 * named resources. One ServerTimeInterceptor instance is shared by the configuration fetch, the
 * main client and the auth interceptor.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Single;

public class EsigpClient {

    private HttpClient httpClient;
    /**
     * Substituted into versionUrl's version_id placeholder when the descriptor is fetched.
     */
    private static final String API_VERSION = "v1";
    private EsigpCredentials credentials;
    private long timeoutMillis;
    private Gson gson;
    private DeviceStore deviceStore;
    private ServerTimeInterceptor serverTimeInterceptor;
    private RemoteConfigSource remoteConfigSource;
    private Tracer tracer;

    /**
     * Credentials that can also be erased, in addition to giving the URL and certificates.
     */
    public interface EsigpCredentials extends RemoteConfigSource.ClientIdentity {
        void clear();
    }

    /**
     * Builds request objects for the descriptor's resources; each method looks its resource up by
     * name in the ServiceDescriptor and passes on any failure.
     */
    public static class EsigpServices {
        private static final String DEVICE_TYPES_NAME = "DeviceTypes";
        private static final String DEVICES_NAME = "Devices";
        private static final String SIGN_IDENTITIES_NAME = "SignIdentities";
        private static final String SIGNATURES_NAME = "Signatures";
        private HttpClient httpClient;
        private ServiceDescriptor service;
        private Gson gson;

        public EsigpServices(HttpClient httpClient, ServiceDescriptor service, Gson gson) {
            this.httpClient = httpClient;
            this.service = service;
            this.gson = gson;
        }

        public DeviceTypeRequest deviceTypes() throws Exception {
            return new DeviceTypeRequest(httpClient, service.getResource(DEVICE_TYPES_NAME), gson);
        }

        public DeviceRequest devices() throws Exception {
            return new DeviceRequest(httpClient, service.getResource(DEVICES_NAME), gson);
        }

        public SignIdentityRequest signIdentities() throws Exception {
            return new SignIdentityRequest(httpClient, service.getResource(SIGN_IDENTITIES_NAME), gson);
        }

        public SignatureOperations signatures() throws Exception {
            return new SignatureOperations(httpClient, service.getResource(SIGNATURES_NAME), gson);
        }
    }

    public EsigpClient(EsigpCredentials credentials, String versionUrl, long timeoutMillis,
                       Gson gson, DeviceStore deviceStore, Tracer tracer) {
        this.credentials = credentials;
        this.timeoutMillis = timeoutMillis;
        this.gson = gson;
        this.deviceStore = deviceStore;
        // Created here so the same instance goes to RemoteConfigSource and to every HttpClient
        // built by buildClient.
        this.serverTimeInterceptor = new ServerTimeInterceptor();
        this.remoteConfigSource = new RemoteConfigSource(credentials, versionUrl, API_VERSION,
                timeoutMillis, serverTimeInterceptor, url -> buildClient().forUrl(url), tracer);
        this.tracer = tracer;
    }

    /**
     * Synchronized so concurrent first calls build one client; certificates are read from the
     * credentials on the first call only.
     */
    public synchronized HttpClient buildClient() throws Exception {
        if (httpClient == null) {
            httpClient = new HttpClient.HttpClientBuilder()
                    .timeout(timeoutMillis)
                    .interceptor(serverTimeInterceptor)
                    .interceptor(new AuthInterceptor(deviceStore, serverTimeInterceptor))
                    .certificates(credentials.getCertificates())
                    .tracer(tracer)
                    .build();
        }
        return httpClient;
    }

    public Single<EsigpServices> getServices() {
        // Waits for both the descriptor and the client, which itself is derived from the
        // descriptor, and pairs them.
        return Single.zip(remoteConfigSource.getService(), remoteConfigSource.getClient(),
                (s, c) -> new EsigpServices(c, s, gson));
    }

    public EsigpCredentials getCredentials() {
        return credentials;
    }
}
