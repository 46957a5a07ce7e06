/*
 * Checked exception whose message is the key algorithm string it is given. It is not
 * java.security.InvalidKeyException.
 */
package com.brivelia.identity.operation;

public class InvalidKeyException extends Exception {

    public InvalidKeyException(String keyAlgorithm) {
        super(keyAlgorithm);
    }
}
