/*
 * Checked exception whose message is just the algorithm name passed in.
 */
package com.brivelia.identity.operation;

public class UnknownHashAlgorithmException extends Exception {

    public UnknownHashAlgorithmException(String algorithm) {
        super(algorithm);
    }
}
