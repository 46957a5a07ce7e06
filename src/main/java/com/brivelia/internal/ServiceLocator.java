package com.brivelia.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.rap.RegistrationProtocolVersion;

/**
 * Builds each component lazily on first request and reuses it afterwards. Subclasses supply the
 * protocol-specific parts through the create methods.
 */
public abstract class ServiceLocator {
    private IdentityManagerConfiguration configuration;
    protected Context context;

    private CryptoStoreFactory tracer;
    private PersistentStore storage;
    private CipherDataManager keyManager;
    private EsigpClient signatureProvider;
    private SignatureSource identityStore;
    private StoredDataUpgrader keyStoreProvider;
    private CacheStore registrationClient;
    private DeviceStore cryptoStoreManager;
    private DefaultStore registrationManager;
    private Gson gson;
    private PinPasswordStore webViewRegistrar;
    private IdentitiesImpl identityManager;
    private RootDetectionSecurity trackingStore;

    /**
     * Initializes the service locator for the specified configuration.
     * 
     * @param configuration the identity manager configuration.
     */
    public ServiceLocator(Context context, IdentityManagerConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
        // Created eagerly, unlike every other member, which is built on first use.
        this.tracer = new CryptoStoreFactory(context, configuration.getTracer());
    }

    public static ServiceLocator forProtocolVersion(Context context, IdentityManagerConfiguration configuration) {
        RegistrationProtocolVersion registrationProtocolVersion = configuration.getRegistrationProtocolVersion();
        // A null protocol version throws a NullPointerException at the switch. The default branch
        // is reached only for enum constants not listed here.
        switch (registrationProtocolVersion) {
            case V1:
                return new V1ServiceLocator(context, configuration);
            case V2:
                return new V2ServiceLocator(context, configuration);
            default:
                throw new RuntimeException(registrationProtocolVersion.toString());
        }
    }
    
    /**
     * Cached like the public getters, so createKeyStoreProvider runs at most once.
     */
    private StoredDataUpgrader getKeyStoreProvider() {
        if (this.keyStoreProvider == null) {
            this.keyStoreProvider = this.createKeyStoreProvider();
        }
        return keyStoreProvider;
    }

    /**
     * Each hook is called at most once, from its matching getter. A hook may call other getters,
     * but it must not reach back to its own getter, or that getter recurses endlessly.
     */
    protected abstract EsigpClient createSignatureProvider();
    protected abstract Gson createGson();
    protected abstract SignatureSource createWebViewRegistrar();
    protected abstract StoredDataUpgrader createKeyStoreProvider();

    public IdentityManagerConfiguration getConfiguration() {
        return configuration;
    }

	public CipherDataManager getCryptoStoreManager() {
    	if (keyManager == null) {
            keyManager =
                    new CipherDataManager(
                            getStorage(), tracer,
                            this.configuration.getDeviceKeystorePolicy(),
                            this.configuration.getTracer());
        }
        return keyManager;
    }

    public DeviceStore getCertificateManager() {
        if (cryptoStoreManager == null) {
            cryptoStoreManager =
                    new DeviceStore(
                            getStorage(), getCryptoStoreManager(), this.configuration.getTracer());
        }

        return cryptoStoreManager;
    }

    public EsigpClient getSignatureProvider() {
        if (signatureProvider == null) {
            signatureProvider = createSignatureProvider();
        }
        return signatureProvider;
    }

    public IdentitiesImpl getIdentityManager() {
        if (identityManager == null) {
            IdentityManagerConfiguration configuration = getConfiguration();
            // The registration manager is passed as a lambda. getRegistrationManager() itself
            // calls getIdentityManager(), so calling it directly while identityManager is still
            // null would recurse endlessly.
            identityManager =
                    new IdentitiesImpl(getStorage(), tracer, getCertificateManager(), () -> getRegistrationManager().initialize(), configuration.getIdentitiesKeystorePolicy(), getWebViewRegistrar(), configuration.getTracer());
        }
        return identityManager;
    }

    public Gson getGson() {
    	if (gson == null) {
    		this.gson = createGson();
        }
        return gson;
    }

    public CacheStore getIdentityStore() {
        if (registrationClient == null) {
            IdentityManagerConfiguration configuration = getConfiguration();
            registrationClient =
                    new CacheStore(
                        getStorage(), getSignatureProvider(), getCertificateManager(), configuration.getTracer());
        }
        return registrationClient;
    }

    public PinPasswordStore getRegistrationClient() {
    	if (webViewRegistrar == null) {
            webViewRegistrar =
                    new PinPasswordStore(
                            context, getStorage(), getCryptoStoreManager(),
                            () -> getRegistrationManager().initialize(),
                            this.configuration.getTracer());
        }
        return webViewRegistrar;
    }

    public SignatureSource getWebViewRegistrar() {
        if (identityStore == null) {
            this.identityStore = this.createWebViewRegistrar();
        }
        return identityStore;
    }

	public PersistentStore getStorage() {
    	if (storage == null) {
            // Storage needs Gson, so createGson must not call getStorage.
            storage = new SharedPreferencesStore(context, getGson(), configuration.getTracer());
        }
        return storage;
    }

    public RootDetectionSecurity getTrackingStore() {
        if (trackingStore == null) {
            trackingStore = new RootDetectionSecurity(context, configuration.getTracer());
        }
        return trackingStore;
    }

    public DefaultStore getRegistrationManager() {
        if (registrationManager == null) {
            // Building this creates almost every other component on first call.
            registrationManager =
                    new DefaultStore(context, getStorage(), getIdentityManager(), getRegistrationClient(), getIdentityStore(), getSignatureProvider(),
                            getCertificateManager(), getCryptoStoreManager(), this.getKeyStoreProvider(), this.configuration.getTracer());
        }
        return registrationManager;
    }
}
