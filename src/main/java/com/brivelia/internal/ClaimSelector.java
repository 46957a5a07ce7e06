/*
 * Gson-bound claim selector that DefaultOperation.filterByClaim matches against local identities.
 * A device id or type, when present, must match this device and pki:x509, every label must be
 * present on the identity, and an optional encoded certificate in details pins one exact identity.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimSelector {
    @SerializedName("labels")
    private List<String> labels;
    @SerializedName("type")
    private String type;
    @SerializedName("details")
    private SelectorDetails details;
    @SerializedName("device_id")
    private String deviceId;

    public SelectorDetails getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getType() {
        return type;
    }

    /**
     * Holds only the encoded certificate string; it is null when the selector's details carry
     * none.
     */
    public static class SelectorDetails {
        @SerializedName("certificate")
        private String certificate;

        public String getCertificate() {
            return certificate;
        }
    }
}
