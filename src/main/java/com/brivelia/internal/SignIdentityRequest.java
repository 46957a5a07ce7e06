/*
 * Gives access to the signature provider's sign identities, scoped to one sign identity by a
 * resolver parameter.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

/**
 * The sign identities resource of the signature provider.
 */
public class SignIdentityRequest extends ApiClient2 {
    private static final String SIGN_IDENTITY_ID_PARAM = "sign_identity_id";

    public SignIdentityRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    /**
     * The returned request uses a resolver that carries sign_identity_id set to the given ID.
     */
    public IdentityGetRequest listByDeviceType(String signIdentityId) {
        return new IdentityGetRequest(httpClient, endpointResolver.withParam(SIGN_IDENTITY_ID_PARAM, signIdentityId), gson);
    }
}
