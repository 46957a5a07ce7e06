package com.brivelia.internal;

import java.security.KeyPair;

/**
 * A generated key pair and where it is kept.
 */
public class KeyPairResult {
    private final AndroidKeyType type;
    private final KeyPair keyPair;

    public KeyPairResult(AndroidKeyType type, KeyPair keyPair) {
        this.type = type;
        this.keyPair = keyPair;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public AndroidKeyType getType() {
        return type;
    }
}
