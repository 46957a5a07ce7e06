/*
 * Pairs a digest algorithm name with an already computed digest value. sign signs those value
 * bytes with a private key through PrivateKeySigner, passing the digest name that
 * HashAlgorithms.getDigestName maps from the algorithm.
 */
package com.brivelia.internal;

import java.security.PrivateKey;

public class Digest {
    private String algorithm;
    private byte[] value;

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getValue() {
        return value;
    }

    public Digest(String algorithm, byte[] value) {
        this.algorithm = algorithm;
        this.value = value;
    }

    public byte[] sign(PrivateKey privateKey) throws Exception {
        return new PrivateKeySigner(privateKey).sign(value, HashAlgorithms.getDigestName(algorithm));
    }
}
