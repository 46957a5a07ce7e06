/*
 * Contract for signing a byte array, reporting an issuer string and an algorithm string alongside.
 */
package com.brivelia.internal;

import java.security.SignatureException;

public interface Signer {
    String getIssuer();
    String getAlgorithm();
    byte[] sign(byte[] toBeSigned) throws SignatureException;
}
