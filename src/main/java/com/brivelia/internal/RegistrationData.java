package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

/**
 * The issuance process of a registration that has not finished yet.
 */
public class RegistrationData {
    @SerializedName("url")
    @Required
    private String url;

    public RegistrationData(String url) {
        this.url = url;
    }

    public RegistrationData(RegistrationData other) {
        this.url = other.url;
    }

    public URL getUrl() throws Exception {
        return new URL(url);
    }
}
