package com.brivelia.identity.store;

/**
 * Where keys must be kept: in hardware only, or in hardware when the device has it.
 */
public enum KeystorePolicy {
    HARDWARE("hardware"),
    BEST_EFFORT("best_effort");

    private final String value;

    KeystorePolicy(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Inverse of toString.
     */
    public static KeystorePolicy customValueOf(String value) throws Exception {
        for (KeystorePolicy policy : values()) {
            if (policy.value.equals(value)) {
                return policy;
            }
        }
        throw new IllegalArgumentException("Unknown keystore policy: " + value);
    }
}
