package com.brivelia.identity.operation;

/**
 * A signature value with its algorithm.
 */
public interface SignatureResult {
    String getAlgorithm();

    byte[] getValue();
}
