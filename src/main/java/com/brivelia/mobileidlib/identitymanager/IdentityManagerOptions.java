/*
 * Holds identity manager settings read from Android resources and assets, and decides which
 * keystore policy and which PINs apply from a device type string and the labels on stored
 * identities. The constructor loads the configured device type, the signature provider paths and
 * the TLS anchor certificates. The static helpers map a device type to keystore policies and a PIN
 * list. resolveCurrentDeviceType lets a version label found on a stored identity override the
 * configured device type, and resolvePinConfiguration builds on it to pick the PIN for an
 * operation.
 */
package com.brivelia.mobileidlib.identitymanager;

import android.content.Context;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.SignIdentity;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operation.TxTransaction;
import com.brivelia.mobileidlib.util.CertificateUtils;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IdentityManagerOptions {

    public static final String DEVICE_TYPE_V1 = "urn:lv:galrolia:mobileId:v1";
    public static final String DEVICE_TYPE_V2 = "urn:lv:galrolia:mobileId:v2";

    public static final String LABEL_MOBILEID_VERSION_1 = "mobileidVersion1";
    public static final String LABEL_MOBILEID_VERSION_2 = "mobileidVersion2";
    public static final String LABEL_CONTENT_COMMITMENT = "x509:keyUsage:contentCommitment";
    public static final String LABEL_DIGITAL_SIGNATURE = "x509:keyUsage:digitalSignature";

    public static final int PIN_MAX_ATTEMPTS = 3;

    private static final String ComponentName = "IdentityManagerOptions";
    private static final String PIN_1_ID = "PIN1";
    private static final String PIN_2_ID = "PIN2";
    private long connectionTimeout;
    private RegistrationProtocolVersion registrationProtocolVersion;
    private String deviceType;
    private X509Certificate[] signatureProviderTlsAnchorCertificates;
    private String signatureProviderRegistrationPath;
    private String signatureProviderDiscoveryPath;
    private final Logger logger;

    /**
     * Any exception from loading the certificates from assets propagates out of the constructor,
     * so no partly configured instance is returned.
     */
    public IdentityManagerOptions(Context context, Logger logger) throws Exception {
        this.logger = logger;
        this.registrationProtocolVersion = RegistrationProtocolVersion.V2; //always V2
        this.connectionTimeout =  60 * 1000;
        this.deviceType = context.getString(R.string.device_type);
        this.signatureProviderDiscoveryPath = context.getString(R.string.signature_provider_discovery_path);
        this.signatureProviderRegistrationPath = context.getString(R.string.signature_provider_registration_path);
        this.signatureProviderTlsAnchorCertificates = CertificateUtils.loadCertificatesFromAssets(context);
    }

    public RegistrationProtocolVersion getRegistrationProtocolVersion() {
        return registrationProtocolVersion;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public X509Certificate[] getSignatureProviderTlsAnchorCertificates() {
        return signatureProviderTlsAnchorCertificates;
    }

    public String getDeviceType()  { return deviceType; }

    public String getSignatureProviderRegistrationPath() {
        return signatureProviderRegistrationPath;
    }

    public String getSignatureProviderDiscoveryPath() {
        return signatureProviderDiscoveryPath;
    }

    /**
     * Only an exact match of the V1 string gives BEST_EFFORT; V2, null and any other string give
     * HARDWARE.
     */
    public static KeystorePolicy getDeviceStorePolicy(String deviceType) {
        return (DEVICE_TYPE_V1.equals(deviceType))
                ? KeystorePolicy.BEST_EFFORT
                : KeystorePolicy.HARDWARE;
    }

    /**
     * Uses the same mapping as getDeviceStorePolicy: V1 gives BEST_EFFORT and everything else
     * gives HARDWARE.
     */
    public static KeystorePolicy getIdentitiesKeystorePolicy(String deviceType) {
        return (DEVICE_TYPE_V1.equals(deviceType))
                ? KeystorePolicy.BEST_EFFORT
                : KeystorePolicy.HARDWARE;
    }

    /**
     * Each PIN kind carries the id matched by byId and getNextPin, a display label, the PIN length
     * and a resource id for its change-PIN preference. PIN_DEFAULT has an empty id.
     */
    public enum PasswordConfig {
        PIN_DEFAULT("", "PIN", 4, R.id.change_pin_pref_key),
        PIN_1(PIN_1_ID, "PIN1", 4, R.id.change_pin1_pref_key),
        PIN_2(PIN_2_ID, "PIN2",6, R.id.change_pin2_pref_key);

        public final String id;
        public final String label;
        public final int pinSize;
        public final int changePinPreferenceKey;

        PasswordConfig(String id, String label, int pinSize, int changePinPreferenceKey) {
            this.id = id;
            this.label = label;
            this.pinSize = pinSize;
            this.changePinPreferenceKey = changePinPreferenceKey;
        }

        public static PasswordConfig byId(String id) {
            // A null id throws NullPointerException from the string switch; an empty or unknown id
            // falls back to PIN_DEFAULT.
            switch (id) {
                case PIN_1_ID: return PIN_1;
                case PIN_2_ID: return PIN_2;
                default: return PIN_DEFAULT;
            }
        }
    }

    public List<PasswordConfig> getPinConfiguration() {
        return getPinConfiguration(deviceType);
    }

    /**
     * V2 needs two PINs in the order PIN_1 then PIN_2, which getNextPin walks; every other type,
     * including null, uses the single PIN_DEFAULT. Both lists are fixed in size, so callers cannot
     * add entries.
     */
    public static List<PasswordConfig> getPinConfiguration(String deviceType) {
        return (DEVICE_TYPE_V2.equals(deviceType))
                ? Arrays.asList(PasswordConfig.PIN_1, PasswordConfig.PIN_2)
                : Collections.singletonList(PasswordConfig.PIN_DEFAULT);
    }

    /**
     * Returns the entry that follows the one with this id, or null. For example, with [PIN_1,
     * PIN_2], "PIN1" gives PIN_2, while "PIN2", an unknown id or null gives null.
     */
    public static PasswordConfig getNextPin(List<PasswordConfig> configs, String id) {
        for (int i = 0; i < configs.size(); i++) {
            // With duplicate ids, the first match that has a successor wins.
            if (configs.get(i).id.equals(id) && i+1 < configs.size()) {
                return configs.get(i+1);
            }
        }

        return null;
    }
    /**
     * Checks identities in storage order and returns the first version label found. An exception
     * from listing the identities or from any later step yields null, the same as finding no
     * label.
     */
    public String resolveCurrentIdentityVersion(IdentityManager identityManager) {
        try {
            for (Identity identity : identityManager.identities().get()) {
                String result = resolveIdentityVersion(identity, this.logger);
                if (result != null) {
                    return result;
                }
            }
        } catch (Exception e) {}
        return null;
    }

    public static String resolveIdentityVersion(Identity identity, Logger logger) {
        try {
            // Labels are scanned per sign identity in order, and the first that equals either
            // version label decides. Each scanned sign identity's labels are logged first.
            for (SignIdentity signIdentity : identity.getSignIdentities()) {
                logger.log(ComponentName, "resolveCurrentIdentityVersion: " + signIdentity.getLabels());
                for (String label : signIdentity.getLabels()) {
                    if (LABEL_MOBILEID_VERSION_1.equals(label)) {
                        return LABEL_MOBILEID_VERSION_1;
                    }
                    if (LABEL_MOBILEID_VERSION_2.equals(label)) {
                        return LABEL_MOBILEID_VERSION_2;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * A label on a stored identity overrides the configured type: configured V2 with an identity
     * labelled mobileidVersion1 gives V1. With no identities or no label, the value from resources
     * is used.
     */
    public String resolveCurrentDeviceType(IdentityManager identityManager) {
        String identityVersion = resolveCurrentIdentityVersion(identityManager);
        if (LABEL_MOBILEID_VERSION_1.equals(identityVersion)) {
            return DEVICE_TYPE_V1;
        } else if (LABEL_MOBILEID_VERSION_2.equals(identityVersion)) {
            return DEVICE_TYPE_V2;
        }
        return this.deviceType;
    }

    public PasswordConfig resolvePinConfiguration(IdentityManager identityManager,
                                                  RetrievedOperation operation,
                                                  SignIdentity signIdentity) {
        // The local deviceType shadows the field and reflects stored identities, not just
        // configuration.
        String deviceType = resolveCurrentDeviceType(identityManager);

        if (DEVICE_TYPE_V2.equals(deviceType)) {
            // the key usage labels of the given identity decide the PIN
            if (signIdentity != null) {
                // The first key usage label in list order decides, so labels [contentCommitment,
                // digitalSignature] give PIN_2.
                for (String label : signIdentity.getLabels()) {
                    if (LABEL_DIGITAL_SIGNATURE.equals(label)) {
                        return PasswordConfig.PIN_1;
                    }
                    if (LABEL_CONTENT_COMMITMENT.equals(label)) {
                        return PasswordConfig.PIN_2;
                    }
                }
            }
            // otherwise a signature transaction needs PIN2
            if (operation != null) {
                // A null parse result, or any transaction type other than "signature", falls
                // through to PIN_1.
                TxTransaction transaction = TxTransaction.fromJson(operation.getTransactionData(), logger);

                if (transaction != null && "signature".equals(transaction.getTransactionType())) {
                    return PasswordConfig.PIN_2;
                }
            }
            // default
            return PasswordConfig.PIN_1;
        } else {
            // Outside V2 the operation and sign identity are ignored.
            return PasswordConfig.PIN_DEFAULT;
        }
    }
}
