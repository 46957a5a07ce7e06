/*
 * Maps each store type to its string tag, which both getValue and getStoreType return; fromValue
 * scans values() for an exact, case-sensitive match and returns null for unknown or null input.
 */
package com.brivelia.internal;

public enum KeyStoreType implements StoreDescriptor {
    Android("android_keystore");

    private final String value;

    KeyStoreType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getStoreType() {
        return value;
    }

    public static KeyStoreType fromValue(String value) {
        for (KeyStoreType item : KeyStoreType.values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return null;
    }
}
