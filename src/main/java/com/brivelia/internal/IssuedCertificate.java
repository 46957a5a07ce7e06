package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A certificate issued for a generated key, with the uses that become its labels.
 */
public class IssuedCertificate {
    @SerializedName("certificate")
    @Required
    private String certificate;

    @SerializedName("uses")
    @OptionalField
    private List<String> uses;

    public String getCertificate() {
        return certificate;
    }

    public List<String> getUses() {
        return uses;
    }
}
