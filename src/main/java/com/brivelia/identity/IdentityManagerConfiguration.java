/*
 * Holds the settings an identity manager is built from: the signature provider's address, TLS
 * anchor certificates, registration protocol version and paths, connection timeout, device type,
 * keystore policies for the device and for identities, and a tracer. Values are set only through
 * the nested Builder, which writes straight into one configuration instance and hands that same
 * instance out from build(). The outer class exposes getters only. Nothing is validated, so a
 * setting that is never given stays null, or 0 for the timeout.
 */
package com.brivelia.identity;

import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;

import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

/**
 * Settings of an identity manager. The connection timeout is kept in milliseconds.
 */
public class IdentityManagerConfiguration {
    private String signatureProviderUrl;
    /**
     * The array is stored and returned by reference, so later changes the caller makes to it are
     * seen here.
     */
    private X509Certificate[] signatureProviderTlsAnchorCertificates;
    private RegistrationProtocolVersion registrationProtocolVersion;
    private String signatureProviderRegistrationPath;
    private String signatureProviderDiscoveryPath;
    /**
     * Always in milliseconds because the Builder converts from the caller's unit; 0 when never
     * set.
     */
    private long connectionTimeout;
    private String deviceType;
    private KeystorePolicy deviceKeystorePolicy;
    private KeystorePolicy identitiesKeystorePolicy;
    private Tracer tracer;

    public String getSignatureProviderUrl() {
        return signatureProviderUrl;
    }

    public X509Certificate[] getSignatureProviderTlsAnchorCertificates() {
        return signatureProviderTlsAnchorCertificates;
    }

    public RegistrationProtocolVersion getRegistrationProtocolVersion() {
        return registrationProtocolVersion;
    }

    public String getSignatureProviderRegistrationPath() {
        return signatureProviderRegistrationPath;
    }

    public String getSignatureProviderDiscoveryPath() {
        return signatureProviderDiscoveryPath;
    }

    /**
     * @return the connection timeout in milliseconds
     */
    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public KeystorePolicy getDeviceKeystorePolicy() {
        return deviceKeystorePolicy;
    }

    public KeystorePolicy getIdentitiesKeystorePolicy() {
        return identitiesKeystorePolicy;
    }

    public Tracer getTracer() {
        return tracer;
    }

    public static class Builder {
        /**
         * This is the one instance every setter writes into and build() returns, with no copy
         * made. Setters called after build() still change the configuration already handed out,
         * and repeated build() calls return the same object.
         */
        private final IdentityManagerConfiguration configuration = new IdentityManagerConfiguration();

        public Builder signatureProviderUrl(String url) {
            configuration.signatureProviderUrl = url;
            return this;
        }

        public Builder signatureProviderTlsAnchorCertificates(X509Certificate[] certificates) {
            configuration.signatureProviderTlsAnchorCertificates = certificates;
            return this;
        }

        public Builder registrationProtocolVersion(RegistrationProtocolVersion version) {
            configuration.registrationProtocolVersion = version;
            return this;
        }

        public Builder signatureProviderRegistrationPath(String path) {
            configuration.signatureProviderRegistrationPath = path;
            return this;
        }

        public Builder signatureProviderDiscoveryPath(String path) {
            configuration.signatureProviderDiscoveryPath = path;
            return this;
        }

        public Builder connectionTimeout(long timeout, TimeUnit unit) {
            // TimeUnit.toMillis does the conversion: (30, SECONDS) stores 30000. A value too large
            // for milliseconds saturates at Long.MAX_VALUE, and a null unit throws
            // NullPointerException.
            configuration.connectionTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder deviceType(String deviceType) {
            configuration.deviceType = deviceType;
            return this;
        }

        public Builder deviceKeystorePolicy(KeystorePolicy policy) {
            configuration.deviceKeystorePolicy = policy;
            return this;
        }

        public Builder identitiesKeystorePolicy(KeystorePolicy policy) {
            configuration.identitiesKeystorePolicy = policy;
            return this;
        }

        public Builder tracer(Tracer tracer) {
            configuration.tracer = tracer;
            return this;
        }

        public IdentityManagerConfiguration build() {
            return configuration;
        }
    }
}
