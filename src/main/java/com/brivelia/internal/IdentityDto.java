package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped identity. Both getters below need "details" to be present; without it they throw
 * NullPointerException.
 */
public class IdentityDto {
    @SerializedName("details")
    @Nullable
    private IdentityDetails details;

    @SerializedName("labels")
    @Nullable
    private List<String> labels;

    public String getCertificate() {
        return details.certificate;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getPublicKey() {
        return details.publicKey;
    }

    private static class IdentityDetails {
        @Nullable
        @SerializedName("certificate")
        private String certificate;

        @Nullable
        @SerializedName("public_key")
        private String publicKey;
    }
}
