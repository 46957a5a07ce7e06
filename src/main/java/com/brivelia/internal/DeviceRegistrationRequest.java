/*
 * Request body for device registration that Gson serializes: each field maps to a snake_case JSON
 * key through @SerializedName and carries @Required.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DeviceRegistrationRequest {
    @Required
    @SerializedName("device_id")
    private String deviceId;

    @Required
    @SerializedName("authorization_key")
    private String authorizationKey;

    @Required
    @SerializedName("cert_requests")
    private Map<String, String> certRequests;

    public DeviceRegistrationRequest(String deviceId, String authorizationKey, Map<String, String> certRequests) {
        this.deviceId = deviceId;
        this.authorizationKey = authorizationKey;
        this.certRequests = certRequests;
    }
}
