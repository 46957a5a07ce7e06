/*
 * V1 wiring of the protocol-specific services. The signature provider's certificates are kept by
 * EsigpCertificates, which is built on persistent storage. Gson reads KeyTemplate polymorphically
 * from a "type" field. The signature source is a DefaultSignatureSource built on the signature
 * provider. The upgrader gets only the tracer.
 */
package com.brivelia.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivelia.identity.IdentityManagerConfiguration;

public class V1ServiceLocator extends ServiceLocator {
    public V1ServiceLocator(Context context, IdentityManagerConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    protected EsigpClient createSignatureProvider() {
        // The certificates are backed by the shared storage, with the configured TLS anchor
        // certificates.
        EsigpCertificates certificates = new EsigpCertificates(
                getStorage(), getConfiguration().getTracer(), getConfiguration().getSignatureProviderTlsAnchorCertificates()
        );

        return new EsigpClient(
            certificates,
            getConfiguration().getSignatureProviderDiscoveryPath(),
            getConfiguration().getConnectionTimeout(),
            getGson(),
            getDeviceStore(),
            getConfiguration().getTracer()
        );
    }

    @Override
    protected Gson createGson() {
        // A JSON object with "type":"RSA" becomes RsaKeyParams, and "EC" becomes EcCurveParams.
        RuntimeTypeAdapterFactory templateAdapter =
                RuntimeTypeAdapterFactory.of(KeyTemplate.class, "type")
                        .registerSubtype(RsaKeyParams.class, "RSA")
                        .registerSubtype(EcCurveParams.class, "EC");

        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(new CustomTypeAdapterFactory())
                .registerTypeAdapterFactory(templateAdapter)
                .create();
    }

    @Override
    protected SignatureSource createSignatureSource() {
        return new DefaultSignatureSource(
                this.getSignatureProvider(), this.getDeviceStore(), this.getConfiguration(),
                this.getGson(),
                this.getConfiguration().getTracer());
    }

    @Override
    protected StoredDataUpgrader createStoredDataUpgrader() {
        // No migrations are passed, unlike the V2 upgrader.
        return new StoredDataUpgrader(this.getConfiguration().getTracer());
    }
}
