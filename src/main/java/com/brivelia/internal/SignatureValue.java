/*
 * Pairs a signature algorithm name with signature bytes; getValue returns the stored array itself,
 * not a copy.
 */
package com.brivelia.internal;

import com.brivelia.identity.operation.SignatureResult;

public class SignatureValue implements SignatureResult {
    private String algorithm;
    private byte[] value;

    public SignatureValue(String algorithm, byte[] value) {
        this.algorithm = algorithm;
        this.value = value;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getValue() {
        return value;
    }
}
