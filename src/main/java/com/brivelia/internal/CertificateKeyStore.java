package com.brivelia.internal;

import java.security.cert.X509Certificate;

/**
 * Fixed credentials made of a key and a certificate chain.
 */
public class CertificateKeyStore extends RemoteConfigSource.StaticClientIdentity implements EsigpClient.EsigpCredentials
{
    public CertificateKeyStore(String key, X509Certificate[] chain)
    {
        super(key, chain);
    }

    /**
     * The key and chain are fixed at construction, so there is nothing to clear.
     */
    @Override
    public void clear()
    {
        // nothing to clear
    }
}
