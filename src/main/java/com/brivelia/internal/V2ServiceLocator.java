/*
 * V2 wiring of the protocol-specific services. The signature provider trusts a CertificateKeyStore
 * built from the provider URL and TLS anchors, and Gson comes from the shared GsonFactory. The
 * signature source is an IdentityRegistrationManager, which is not given the signature provider.
 * The upgrader adds a migration for identities stored without an ID.
 */
package com.brivelia.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.impl.store.upgrade.unversioned.MigrateIdentitiesWithoutId;

public class V2ServiceLocator extends ServiceLocator {
    public V2ServiceLocator(Context context, IdentityManagerConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    protected EsigpClient createSignatureProvider() {
        // Built from the configured provider URL and TLS anchor certificates, with no persistent
        // storage involved.
        CertificateKeyStore keyStore = new CertificateKeyStore(
                getConfiguration().getSignatureProviderUrl(),
                getConfiguration().getSignatureProviderTlsAnchorCertificates()
        );

        return new EsigpClient(
            keyStore,
            getConfiguration().getSignatureProviderDiscoveryPath(),
            getConfiguration().getConnectionTimeout(),
            getGson(),
            getDeviceStore(),
            getConfiguration().getTracer()
        );
    }

    @Override
    protected Gson createGson() {
        return GsonFactory.createGson();
    }

    @Override
    protected SignatureSource createSignatureSource() {
        // Unlike V1, this source does not receive the signature provider.
        return new IdentityRegistrationManager(
                this.getDeviceStore(), this.getConfiguration(),
                this.getGson(),
                getConfiguration().getTracer());
    }

    @Override
    protected StoredDataUpgrader createStoredDataUpgrader() {
        // The cast holds only because createSignatureSource here returns an
        // IdentityRegistrationManager. Creating this also creates the identities and the signature
        // source if they do not exist yet.
        return new StoredDataUpgrader(
                getConfiguration().getTracer(),
                new MigrateIdentitiesWithoutId(
                        this.getIdentities(),
                        ((IdentityRegistrationManager) this.getSignatureSource()).getProvider(),
                        this.getDeviceStore()));
    }
}
