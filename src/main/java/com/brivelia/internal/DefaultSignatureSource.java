/*
 * Builds the signing provider once from the identity manager configuration: an ApiClient carrying
 * the provider's TLS anchors, timeout and device type, wrapped in a DataUrlRegistration with the
 * provider URL and registration path. Identity refresh does no work here.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Signature source backed by the configured signature provider.
 */
public class DefaultSignatureSource implements SignatureSource
{
    private DataUrlRegistration signatureProvider;

    public DefaultSignatureSource(EsigpClient esigpClient, DeviceStore deviceStore,
                                  IdentityManagerConfiguration configuration, Gson gson, Tracer tracer)
    {
        ApiClient apiClient = new ApiClient(configuration.getSignatureProviderTlsAnchorCertificates(),
                configuration.getConnectionTimeout(), configuration.getDeviceType(), gson, tracer);

        this.signatureProvider = new DataUrlRegistration(esigpClient, apiClient, deviceStore,
                configuration.getSignatureProviderUrl(), configuration.getSignatureProviderRegistrationPath(),
                tracer);
    }

    @Override
    public WebViewRegistrar getSigningProvider()
    {
        return this.signatureProvider;
    }

    @Override
    public Single<List<SignIdentityImpl2>> refreshIdentities(Collection<SignIdentityImpl2> signIdentities)
    {
        // Always emits an empty list and ignores the input, so the refresh step in IdentitiesImpl
        // reports no identities and deletes none.
        return Single.just(Collections.<SignIdentityImpl2>emptyList());
    }
}
