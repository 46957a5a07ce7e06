/*
 * Builds and caches the SDK's collaborators lazily. Each getter creates its object on first call,
 * wires it from other getters, and returns the same instance afterwards. The protocol-specific
 * pieces (signature provider, Gson, signature source and stored-data upgrader) come from abstract
 * factory methods. forProtocolVersion chooses the subclass that implements them. The circular need
 * between the default store and the identities or passwords is broken by lambdas that call
 * getDefaultStore only when invoked.
 */
package com.brivelia.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.rap.RegistrationProtocolVersion;

public abstract class ServiceLocator {
    private IdentityManagerConfiguration configuration;
    protected Context context;

    /**
     * Created eagerly in the constructor and shared by the cipher data manager and the identities.
     */
    private CryptoStoreFactory cryptoStoreFactory;
    private PersistentStore storage;
    private CipherDataManager cipherDataManager;
    private EsigpClient signatureProvider;
    private SignatureSource signatureSource;
    private StoredDataUpgrader storedDataUpgrader;
    private CacheStore notifications;
    private DeviceStore deviceStore;
    private DefaultStore defaultStore;
    private Gson gson;
    private PinPasswordStore passwords;
    private IdentitiesImpl identities;
    private RootDetectionSecurity security;

    /**
     * Initializes the service locator for the specified configuration.
     * 
     * @param configuration the identity manager configuration.
     */
    public ServiceLocator(Context context, IdentityManagerConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
        this.cryptoStoreFactory = new CryptoStoreFactory(context, configuration.getTracer());
    }

    /**
     * V1 and V2 map to their subclasses, and any other value throws with the version's name. A
     * null version throws a NullPointerException from the switch.
     */
    public static ServiceLocator forProtocolVersion(Context context, IdentityManagerConfiguration configuration) {
        RegistrationProtocolVersion registrationProtocolVersion = configuration.getRegistrationProtocolVersion();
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
     * Cached like the public getters, so createStoredDataUpgrader runs at most once.
     */
    private StoredDataUpgrader getStoredDataUpgrader() {
        if (this.storedDataUpgrader == null) {
            this.storedDataUpgrader = this.createStoredDataUpgrader();
        }
        return storedDataUpgrader;
    }

    /**
     * Subclass factories. Each is called at most once, through the caching getter of the same
     * service.
     */
    protected abstract EsigpClient createSignatureProvider();
    protected abstract Gson createGson();
    protected abstract SignatureSource createSignatureSource();
    protected abstract StoredDataUpgrader createStoredDataUpgrader();

    public IdentityManagerConfiguration getConfiguration() {
        return configuration;
    }

	/**
	 * Built with the device keystore policy. getIdentities uses the separate identities keystore
	 * policy.
	 */
	public CipherDataManager getCipherDataManager() {
    	if (cipherDataManager == null) {
            cipherDataManager =
                    new CipherDataManager(
                            getStorage(), cryptoStoreFactory,
                            this.configuration.getDeviceKeystorePolicy(),
                            this.configuration.getTracer());
        }
        return cipherDataManager;
    }

    public DeviceStore getDeviceStore() {
        if (deviceStore == null) {
            deviceStore =
                    new DeviceStore(
                            getStorage(), getCipherDataManager(), this.configuration.getTracer());
        }

        return deviceStore;
    }

    public EsigpClient getSignatureProvider() {
        if (signatureProvider == null) {
            signatureProvider = createSignatureProvider();
        }
        return signatureProvider;
    }

    public IdentitiesImpl getIdentities() {
        if (identities == null) {
            IdentityManagerConfiguration configuration = getConfiguration();
            // The default store is passed as a lambda. getDefaultStore() itself
            // calls getIdentities(), so calling it directly while identities is still
            // null would recurse endlessly.
            identities =
                    new IdentitiesImpl(getStorage(), cryptoStoreFactory, getDeviceStore(), () -> getDefaultStore().initialize(), configuration.getIdentitiesKeystorePolicy(), getSignatureSource(), configuration.getTracer());
        }
        return identities;
    }

    public Gson getGson() {
    	if (gson == null) {
    		this.gson = createGson();
        }
        return gson;
    }

    /**
     * First use also creates the storage, the signature provider and the device store.
     */
    public CacheStore getNotifications() {
        if (notifications == null) {
            IdentityManagerConfiguration configuration = getConfiguration();
            notifications =
                    new CacheStore(
                        getStorage(), getSignatureProvider(), getDeviceStore(), configuration.getTracer());
        }
        return notifications;
    }

    public PinPasswordStore getPasswords() {
    	if (passwords == null) {
            // The default store is a lambda here for the same reason as in getIdentities:
            // getDefaultStore calls getPasswords.
            passwords =
                    new PinPasswordStore(
                            context, getStorage(), getCipherDataManager(),
                            () -> getDefaultStore().initialize(),
                            this.configuration.getTracer());
        }
        return passwords;
    }

    public SignatureSource getSignatureSource() {
        if (signatureSource == null) {
            this.signatureSource = this.createSignatureSource();
        }
        return signatureSource;
    }

	public PersistentStore getStorage() {
    	if (storage == null) {
            // Uses getGson, so the persisted data follows the subclass's serialization rules.
            storage = new SharedPreferencesStore(context, getGson(), configuration.getTracer());
        }
        return storage;
    }

    public RootDetectionSecurity getSecurity() {
        if (security == null) {
            security = new RootDetectionSecurity(context, configuration.getTracer());
        }
        return security;
    }

    /**
     * Pulls in almost every other service. Once it is cached, the lambdas held by the identities
     * and passwords return this same instance.
     */
    public DefaultStore getDefaultStore() {
        if (defaultStore == null) {
            defaultStore =
                    new DefaultStore(context, getStorage(), getIdentities(), getPasswords(), getNotifications(), getSignatureProvider(),
                            getDeviceStore(), getCipherDataManager(), this.getStoredDataUpgrader(), this.configuration.getTracer());
        }
        return defaultStore;
    }
}
