/*
 * Two key kinds, each paired with the string recorded for it in storage; fromStorageName maps that
 * string back to its kind.
 */
package com.brivelia.internal;

public enum AndroidKeyType {

    AndroidSoftware("and_software"),
    AndroidHardware("and_hardware");

    private final String storageName;

    AndroidKeyType(String storageName) {
        this.storageName = storageName;
    }

    public String getStorageName() {
        return storageName;
    }

    /**
     * Exact, case-sensitive match; an unknown name or null gives null.
     */
    public static AndroidKeyType fromStorageName(String name) {
        for (AndroidKeyType type : AndroidKeyType.values()) {
            if (type.getStorageName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
