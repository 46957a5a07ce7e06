/*
 * Holds registration settings that Gson fills from the JSON keys cert_requests and
 * registration_url: a map of key templates by name and the registration address, both exposed only
 * through getters.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Mapping class for Registration Config
 */
public class RegistrationConfig {
    @SerializedName("cert_requests")
    @RequiredField
    private Map<String, KeyTemplate> certRequests;

    @SerializedName("registration_url")
    @RequiredField
    private String registrationUrl;

    public Map<String, KeyTemplate> getCertRequests() {
        return certRequests;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }
}
