package com.brivelia.identity.impl.store.upgrade;

import com.google.gson.annotations.SerializedName;

/**
 * The versions recorded under the store's "UPGRADE_TAG" key: the stored-data version and the
 * version whose PIN-dependent upgrade still waits for the PIN.
 */
public class VersionInfoData {
    @SerializedName("VERSION")
    private String version;

    @SerializedName("PIN_DEPEND_VERSION")
    private String pinDependVersion;

    public String getPinDependVersion() {
        return pinDependVersion;
    }

    public void setPinDependVersion(String pinDependVersion) {
        this.pinDependVersion = pinDependVersion;
    }
}
