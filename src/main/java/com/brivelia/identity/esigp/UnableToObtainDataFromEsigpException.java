/*
 * Checked exception with neither message nor cause; its type alone signals the failure.
 */
package com.brivelia.identity.esigp;

public class UnableToObtainDataFromEsigpException extends Exception {

    public UnableToObtainDataFromEsigpException() {
        super();
    }
}
