package com.brivelia.identity.operation;

/**
 * What a local signature is made over.
 */
public interface SignatureInfo {
}
