package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.brivelia.identity.operation.AuthenticationInput;
import com.brivelia.identity.operation.Operation;

import java.util.Map;

/**
 * Operation input that requests an authentication.
 */
public class AuthenticationOperation extends RemoteSignatureOperation implements AuthenticationInput {


    private Operation.Service service;

    private AuthenticationOperation(HttpClient httpClient, Gson gson, String deviceType,
                                    OperationData operationData, Map<String, Object> data) throws Exception {
        // Only the "service" subset of the input reaches the parent as data. The last argument is
        // passed as null.
        super(httpClient, gson, deviceType, operationData, data, null);

        // The service map is round-tripped through Gson's JSON tree to bind it to
        // OperationData.OperationService.
        JsonElement json = gson.toJsonTree(data);
        service = gson.fromJson(json, OperationData.OperationService.class);
    }

    /**
     * Create an authentication operation
     * @param httpClient http
     * @param gson gson
     * @param deviceType device type put into the device configuration URL
     * @param operationData operation data in json format
     * @return the authentication operation
     */
    public static AuthenticationOperation createAuthentication(HttpClient httpClient,
                                                               Gson gson, String deviceType, OperationData operationData) throws Exception {
        // The input must hold a "service" entry that is a Map. That entry alone becomes the
        // operation data.
        Map<String, Object> subsetInput =
                MapValueReader.getMandatoryTyped(operationData.getInput(), "service", Map.class);

        return new AuthenticationOperation(httpClient, gson, deviceType, operationData, subsetInput);
    }

    @Override
    public Operation.Service getService() {
        return service;
    }
}
