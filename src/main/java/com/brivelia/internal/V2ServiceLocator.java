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
        // Trust anchors are tied to the configured signature provider URL.
        CertificateKeyStore keyStore = new CertificateKeyStore(
                getConfiguration().getSignatureProviderUrl(),
                getConfiguration().getSignatureProviderTlsAnchorCertificates()
        );

        return new EsigpClient(
            keyStore,
            getConfiguration().getSignatureProviderDiscoveryPath(),
            getConfiguration().getConnectionTimeout(),
            getGson(),
            getCertificateManager(),
            getConfiguration().getTracer()
        );
    }

    @Override
    protected Gson createGson() {
        // Built from the shared GsonFactory rather than per locator configuration.
        return GsonFactory.createGson();
    }

    @Override
    protected SignatureSource createWebViewRegistrar() {
        return new IdentityRegistrationManager(
                this.getCertificateManager(), this.getConfiguration(),
                this.getGson(),
                getConfiguration().getTracer());
    }

    @Override
    protected StoredDataUpgrader createKeyStoreProvider() {
        // The cast holds only because createWebViewRegistrar here returns an
        // IdentityRegistrationManager. Creating this also creates the identity manager and the
        // registrar if they do not exist yet.
        return new StoredDataUpgrader(
                getConfiguration().getTracer(),
                new MigrateIdentitiesWithoutId(
                        this.getIdentityManager(),
                        ((IdentityRegistrationManager) this.getWebViewRegistrar()).getProvider(),
                        this.getCertificateManager()));
    }
}
