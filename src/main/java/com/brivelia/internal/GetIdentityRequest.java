package com.brivelia.internal;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

public class GetIdentityRequest
extends ApiClient2 {
    private static String method = "get";
    public GetIdentityRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }
    /**
     * Sends the request with method "get" and maps the response into DeviceTypeInfo.
     */
    public Single<DeviceTypeInfo> fetch() {
        return executeAs(method, DeviceTypeInfo.class);
    }
}
