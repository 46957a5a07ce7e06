package com.brivelia.identity.operation;

/**
 * Input of a raw signature: a digest given by the server.
 */
public interface RawSignatureInput extends Input {
    byte[] getDigestValue();
}
