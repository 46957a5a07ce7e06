package com.brivelia.identity.operation;

/**
 * A digest to sign locally.
 */
public interface RawSignatureInfo extends SignatureInfo {
    String getDigestAlgorithm();

    byte[] getDigestValue();
}
