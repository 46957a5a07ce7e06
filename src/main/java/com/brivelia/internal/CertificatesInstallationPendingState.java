package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Status of an issuance process waiting for the issued certificates to be installed.
 */
public class CertificatesInstallationPendingState extends BaseResponse {
    @SerializedName("tasks")
    @Required
    private Map<String, IssuedCertificate> tasks;

    public Map<String, IssuedCertificate> getCertificates() {
        return tasks;
    }
}
