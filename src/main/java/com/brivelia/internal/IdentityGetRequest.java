package com.brivelia.internal;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

public class IdentityGetRequest
    extends ApiClient2 {
    private static String method = "get";
    public IdentityGetRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }
    /**
     * If "identity" is absent, map returns null, which RxJava turns into an error.
     */
    public Single<IdentityDto> fetch() {
        return executeAs(method, IdentityResponse.class).
                map(response -> response.getIdentity());
    }
}
