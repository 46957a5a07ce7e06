package com.brivelia.internal;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Sign identity that holds the private key it signs with.
 */
public class KeyBasedSigner extends SignIdentityImpl {

    private PrivateKey privateKey;

    public KeyBasedSigner(String id, KeyInfo2 keyInfo,  X509Certificate certificate, PrivateKey privateKey) {
        // The identity's algorithm name comes from the private key, for example "RSA" or "EC". A
        // null key throws NullPointerException before the identity is built.
        super(id, keyInfo, certificate, privateKey.getAlgorithm());
        this.privateKey = privateKey;
    }

    /**
     * Retrieve the private key used by this signer
     * @return the private key
     */
    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
