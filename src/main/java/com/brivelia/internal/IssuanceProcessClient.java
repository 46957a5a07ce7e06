/*
 * Hands out IssuanceProcess objects bound to one process URL each, sharing this client's HTTP
 * client, endpoint resolver and Gson; opening sends no request.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

import java.net.URL;

/**
 * Opens the issuance process found at a URL.
 */
public class IssuanceProcessClient extends ApiClient2 {

    public IssuanceProcessClient(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public IssuanceProcess open(URL url) {
        return new IssuanceProcess(httpClient, endpointResolver, gson, url);
    }
}
