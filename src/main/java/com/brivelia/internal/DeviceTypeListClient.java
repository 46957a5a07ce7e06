/*
 * Asks the list endpoint for registration details of one device type, sent as the device_type
 * query parameter, and parses the reply into a RegistrationResponse.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

public class DeviceTypeListClient extends ApiClient2 {
    /**
     * Relative path given to executeWithQueryAs; it is static and not final, so every instance
     * reads the same field.
     */
    private static String listPath = "list";

    public DeviceTypeListClient(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public Single<RegistrationResponse> listByDeviceType(String deviceType) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("device_type", deviceType);
        return executeWithQueryAs(listPath, queryParams, RegistrationResponse.class);
    }
}
