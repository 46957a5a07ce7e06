/*
 * Checked exception whose message is just the algorithm name passed in.
 */
package com.brivelia.identity.operation;

public class UnknownSignAlgorithmException extends Exception {

    public UnknownSignAlgorithmException(String algorithm) {
        super(algorithm);
    }
}
