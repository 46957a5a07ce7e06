package com.brivelia.internal;

import com.google.gson.Gson;

/**
 * The sign identities groups resource of the registration service.
 */
public class SignIdentitiesGroupsClient extends ApiClient2 {

    public SignIdentitiesGroupsClient(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }
}
