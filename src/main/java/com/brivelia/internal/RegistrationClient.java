/*
 * Builds clients for the registration service. A RemoteConfigSource, set up with the service URL,
 * anchor certificates, version URL and API version "v2", resolves the service descriptor and asks
 * createClient for HTTP clients. getProcessClients combines the descriptor and a client into
 * ProcessClients, whose accessors each resolve a named resource and build a typed client on the
 * shared HttpClient. One ServerTimeInterceptor instance is used by every client created here and
 * by each client's auth interceptor.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Single;

import java.net.URL;
import java.security.cert.X509Certificate;

/**
 * Holds the implementation of the endpoints that can be reached over the registration client.
 */
public class RegistrationClient extends HttpClientBase
{
    private static final String API_VERSION = "v2";

    private RemoteConfigSource remoteConfigSource;
    private ServerTimeInterceptor serverTimeInterceptor;
    private DeviceStore deviceStore;
    private Gson gson;

    public RegistrationClient(DeviceStore deviceStore, String url, String versionUrl,
                              X509Certificate[] anchorCertificates, long timeoutMillis, Gson gson,
                              Tracer tracer)
    {
        super(anchorCertificates, timeoutMillis, tracer);
        this.deviceStore = deviceStore;
        this.gson = gson;

        // Created before the config source, because the source and createClient both use this same
        // instance.
        this.serverTimeInterceptor = new ServerTimeInterceptor();

        // configure a new remote configuration store with the specified settings
        this.remoteConfigSource = new RemoteConfigSource(new RemoteConfigSource.StaticClientIdentity(url, anchorCertificates),
                versionUrl, API_VERSION, timeoutMillis, serverTimeInterceptor, this::createClient, tracer);
    }

    public Single<ProcessClients> getProcessClients() {
        // Emits once both the descriptor and the client are available; if either fails, the
        // combined Single fails with that error.
        return Single.zip(remoteConfigSource.getService(), remoteConfigSource.getClient(),
                (pathResolver, httpClient) -> new ProcessClients(httpClient, pathResolver));
    }

    /**
     * RemoteConfigSource calls this with its base URL. Each client gets the shared server time
     * interceptor plus an auth interceptor reading the device store.
     */
    private HttpClient createClient(URL baseUrl) throws Exception {
        return newClientBuilder()
                .addInterceptor(serverTimeInterceptor)
                .addInterceptor(new AuthInterceptor(deviceStore, serverTimeInterceptor))
                .setBaseUrl(baseUrl).build();

    }

    /**
     * Inner class, so the clients it builds use the outer Gson instance.
     */
    public class ProcessClients {
        private final static String REGISTRATION_APPLICATIONS_PATH = "RegistrationApplications";
        private final static String SIGN_IDENTITIES_GROUPS_PATH = "SignIdentitiesGroups";
        private final static String ISSUANCE_PROCESSES_PATH = "IssuanceProcesses";
        private final static String SYNCHRONIZATION_PROCESSES_PATH = "SynchronizationProcesses";

        private HttpClient client;
        private ServiceDescriptor pathResolver;

        public ProcessClients(HttpClient client, ServiceDescriptor pathResolver)
        {
            this.client = client;
            this.pathResolver = pathResolver;
        }

        /**
         * Each call creates a new client, and any exception from resolving the resource reaches
         * the caller.
         */
        public IssuanceProcessClient issuanceProcesses() throws Exception
        {
            return new IssuanceProcessClient(client, pathResolver.getResource(ISSUANCE_PROCESSES_PATH), gson);
        }

        public DeviceTypeListClient registrationApplications() throws Exception
        {
            return new DeviceTypeListClient(client, pathResolver.getResource(REGISTRATION_APPLICATIONS_PATH), gson);
        }

        public SignIdentitiesGroupsClient signIdentitiesGroups() throws Exception
        {
            return new SignIdentitiesGroupsClient(client, pathResolver.getResource(SIGN_IDENTITIES_GROUPS_PATH), gson);
        }

        public SynchronizationProcessClient synchronizationProcesses() throws Exception
        {
            return new SynchronizationProcessClient(client, pathResolver.getResource(SYNCHRONIZATION_PROCESSES_PATH), gson);
        }
    }
}
