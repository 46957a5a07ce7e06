/*
 * Entry point for device-scoped calls: byDeviceId adds the device_id parameter through the
 * endpoint resolver and passes it, with the shared HTTP client and Gson, to a DeviceIdRequest.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

public class DeviceRequest
extends ApiClient2 {

    private static final String deviceIdParam = "device_id";

    public DeviceRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public DeviceIdRequest byDeviceId(String deviceId) {
        return new DeviceIdRequest(httpClient, endpointResolver.withParam(deviceIdParam, deviceId), gson);
    }
}
