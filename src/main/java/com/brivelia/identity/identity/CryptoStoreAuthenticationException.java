/*
 * Checked exception that wraps an IOException as its cause.
 */
package com.brivelia.identity.identity;

public class CryptoStoreAuthenticationException extends Exception {

    public CryptoStoreAuthenticationException(java.io.IOException cause) {
        super(cause);
    }
}
