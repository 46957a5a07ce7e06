package com.brivelia.internal;

import java.security.cert.X509Certificate;

/**
 * Fixed URL and certificates.
 */
public class CertificateKeyStore extends RemoteConfigSource.StaticClientIdentity implements EsigpClient.EsigpCredentials
{
    public CertificateKeyStore(String url, X509Certificate[] certificates)
    {
        super(url, certificates);
    }

    /**
     * The URL and certificates are fixed at construction, so there is nothing to clear.
     */
    @Override
    public void clear()
    {
        // nothing to clear
    }
}
