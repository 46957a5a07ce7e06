/*
 * Entry point for device-type calls: byDeviceType adds the device_type parameter through the
 * endpoint resolver and returns a GetIdentityRequest whose fetch loads the DeviceTypeInfo for that
 * type.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

public class DeviceTypeRequest
extends ApiClient2 {

    private static final String deviceTypeParam = "device_type";

    public DeviceTypeRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public GetIdentityRequest byDeviceType(String deviceType) {
        return new GetIdentityRequest(httpClient, endpointResolver.withParam(deviceTypeParam, deviceType), gson);
    }
}
