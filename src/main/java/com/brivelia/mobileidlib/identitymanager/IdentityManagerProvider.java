/*
 * Builds one IdentityManager from IdentityManagerOptions and Android string resources, keeps it,
 * and hands it to the logger dispatcher. The constructor and setDemoMode both rebuild it through
 * resetIdentityManager. Each build creates a manager with a device type, asks the options which
 * device type that manager resolves to, and builds again with the resolved type when the two
 * differ. The current manager then serves password deletion and setting and the PIN configuration
 * lookup. getAuthKey works apart from the manager: it scans the Android key store for a
 * client-authentication key.
 */
package com.brivelia.mobileidlib.identitymanager;

import android.content.Context;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.IdentityManagerFactory;
import com.brivelia.identity.log.Trace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.ArrayUtils;

import java.security.Key;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.asn1.x509.KeyPurposeId;

public class IdentityManagerProvider {
    private final Context context;
    private final ApplicationLoggerDispatcher logger;
    /**
     * Replaced on every reset, so a reference obtained from get() before a reset still points at
     * the previous instance.
     */
    private IdentityManager manager;
    private final IdentityManagerOptions options;
    /**
     * Chooses the demo or production URL resources; change it through setDemoMode so the manager
     * is rebuilt with the new URL.
     */
    private boolean demoMode;

    static private final String ComponentName = "IdentityManagerProvider";
    public static final boolean DEFINE_PIN_AFTER_AUTH = true;

    public IdentityManagerProvider(Context context, ApplicationLoggerDispatcher logger, boolean demoMode) throws Exception {
        this.context = context;
        this.logger = logger;
        this.demoMode = demoMode;
        // Options must exist before resetIdentityManager runs, because buildIdentityManager reads
        // every setting from them.
        this.options = new IdentityManagerOptions(context, logger);

        resetIdentityManager();
    }

    public void resetIdentityManager() throws Exception {
        // Passing null makes the build start from the device type configured in options.
        this.manager = buildIdentityManager(null);
        // Keeps the logger dispatcher pointing at the manager that is current now.
        logger.setIdentityManager(this.manager);
    }

    public IdentityManager get() {
        return manager;
    }

    public IdentityManagerOptions options() {
        return options;
    }

    public void deletePasswords() throws Exception {
        // Walks every PasswordConfig constant, not only the current PIN configuration, so every
        // configured password id is deleted.
        for(IdentityManagerOptions.PasswordConfig config : IdentityManagerOptions.PasswordConfig.values()) {
            manager.passwords().get(config.id).delete();
        }
    }

    public void setPassword(String passwordId, int[] value) throws Exception {
        // The int[] value is converted with ArrayUtils.toBytes before the password store receives
        // it.
        manager.passwords().get(passwordId).set(ArrayUtils.toBytes(value));
    }

    public List<IdentityManagerOptions.PasswordConfig> getCurrentPinConfiguration() {
        // The device type comes from the live manager rather than the configured value, so the PIN
        // layout matches the type the manager was finally built with.
        String deviceType = options.resolveCurrentDeviceType(manager);
        return IdentityManagerOptions.getPinConfiguration(deviceType);
    }

    private IdentityManager buildIdentityManager(String resolvedDeviceType) throws Exception {
        logger.log(ComponentName, "buildIdentityManager: demoMode: " + demoMode);

        // The first call receives null and uses options.getDeviceType(); a recursive call receives
        // the type resolved by the previous build.
        String configDeviceType = null != resolvedDeviceType ?
                resolvedDeviceType : options.getDeviceType();
        logger.log(ComponentName, "configDeviceType: " + configDeviceType);

        // Both keystore policies are derived from the chosen device type, so a different device
        // type also changes both policies.
        IdentityManagerConfiguration identitiesCustomization = new IdentityManagerConfiguration.Builder()
                .signatureProviderUrl(getSignatureProviderUrl())
                .signatureProviderTlsAnchorCertificates(options.getSignatureProviderTlsAnchorCertificates())
                .registrationProtocolVersion(options.getRegistrationProtocolVersion())
                .signatureProviderRegistrationPath(options.getSignatureProviderRegistrationPath())
                .signatureProviderDiscoveryPath(options.getSignatureProviderDiscoveryPath())
                .connectionTimeout(options.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .deviceType(configDeviceType)
                .deviceKeystorePolicy(IdentityManagerOptions.getDeviceStorePolicy(configDeviceType))
                .identitiesKeystorePolicy(IdentityManagerOptions.getIdentitiesKeystorePolicy(configDeviceType))
                .tracer(identityManagerTracer(logger))
                .build();

        logger.log(ComponentName, getInitLogMessage(identitiesCustomization));
        final IdentityManager identityManager = IdentityManagerFactory.create(context, identitiesCustomization);

        // Example: the configured type is "A" and the manager resolves "B", so it rebuilds with
        // "B"; that build configures "B" and returns once it resolves "B" again. The method
        // returns only when the resolved type equals the configured one.
        String resolvedDeviceTypeTmp = options.resolveCurrentDeviceType(identityManager);
        if (!resolvedDeviceTypeTmp.equals(configDeviceType)) {

            logger.log(ComponentName, "resolvedDeviceType: " + resolvedDeviceTypeTmp);
            // The manager just created is dropped, and the one from the recursive build is
            // returned.
            return buildIdentityManager(resolvedDeviceTypeTmp);
        } else {
            return identityManager;
        }
    }

    private String getInitLogMessage(IdentityManagerConfiguration config) {
        return new LogMessageBuilder("IdentityManagerCreate")
                .put("connectionTimeout", String.valueOf(config.getConnectionTimeout()))
                .put("deviceType", config.getDeviceType())
                .put("identitiesKeystorePolicy", config.getIdentitiesKeystorePolicy().toString())
                .put("registrationProtocolVersion", config.getRegistrationProtocolVersion().toString())
                .put("providerDiscoveryPath", config.getSignatureProviderDiscoveryPath())
                .put("signatureProviderRegistrationPath", config.getSignatureProviderRegistrationPath())
                .put("signatureProviderUrl", config.getSignatureProviderUrl())
                .put("deviceKeystorePolicy", config.getDeviceKeystorePolicy().toString())
                .put("signatureProviderTlsAnchorCertificates", config.getSignatureProviderTlsAnchorCertificates().toString())
                .build();
    }

    public String getSignatureProviderUrl() {
        // Read at each build, so the URL baked into the configuration changes only after a
        // rebuild.
        return context.getString(demoMode ?
                R.string.signature_provider_demo_url :
                R.string.signature_provider_url);
    }

    public String getRegistrationApplicationUrl() {
        return context.getString(demoMode ?
                R.string.registration_application_demo_url :
                R.string.registration_application_url);
    }


    // Tracer that logs through the given application logger.
    private Tracer identityManagerTracer(final Logger logger) {
        // Each Trace's description goes to the application logger under the tag "IdentityManager".
        return (Trace trace) -> logger.log("IdentityManager", trace.getDescription());
    }

    public void setDemoMode(boolean demoMode) throws Exception {
        this.demoMode = demoMode;
        // The signature provider URL is fixed when the configuration is built, so a rebuild is
        // needed for the new mode to take effect.
        resetIdentityManager();
    }

    public java.security.Key getAuthKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store must be loaded, with a null parameter, before aliases or entries
        // can be read.
        keyStore.load(null);

        Enumeration<String> aliasesEnum = keyStore.aliases();
        // find the first non self-signed certificate usable for client authentication
        while (aliasesEnum.hasMoreElements()) {
            String alias = aliasesEnum.nextElement();
                logger.debug(ComponentName, "getAuthKey: " + alias);
            try {
                X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
                // Skips self-signed certificates, meaning those whose issuer and subject are
                // equal.
                if (certificate != null && !certificate.getIssuerX500Principal().equals(certificate.getSubjectX500Principal())) {
                    List<String> extendedKeyUsage = certificate.getExtendedKeyUsage();
                    // getExtendedKeyUsage returns OID strings, so the client-auth purpose is
                    // matched by its OID string.
                    if (extendedKeyUsage != null && extendedKeyUsage.contains(KeyPurposeId.id_kp_clientAuth.getId())) {
                        // Android key store entries take no password, hence null.
                        java.security.Key key = keyStore.getKey(alias, null);
                        logger.debug(ComponentName, "getAuthKey: key: " + key.getAlgorithm());
                        logger.debug(ComponentName, "getAuthKey: cer: "
                                + Base64.getEncoder().encodeToString(certificate.getPublicKey().getEncoded()));
                        return key;
                    }
                }
            } catch (Exception e) {
                // A failing alias is logged and the scan moves on to the next alias.
                logger.log(e);
            }
        }
        // Reached when no alias holds a certificate that qualifies.
        return null;
    }
}
