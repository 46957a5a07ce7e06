/*
 * Request factory for signature resources: operation binds signatureId to the signature_id
 * endpoint parameter and returns an OperationStatusRequest that shares this client and Gson.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

public class SignatureOperations extends ApiClient2 {

    private static final String SIGNATURE_ID_NAME = "signature_id";

    public SignatureOperations(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public OperationStatusRequest operation(String signatureId) {
        return new OperationStatusRequest(httpClient,
                endpointResolver.withParam(SIGNATURE_ID_NAME, signatureId), gson);
    }
}
