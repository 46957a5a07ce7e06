/*
 * Transaction input whose payload is a text string: the string is kept for getData, and its bytes
 * go to the RemoteSignatureOperation superclass. fromResponse builds one from operation data by
 * reading the "data" input and converting the service object into a Map.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.operation.TransactionInput;

import java.util.Map;

public class DataTransactionInput extends RemoteSignatureOperation implements TransactionInput {
    private String data;
    
    public DataTransactionInput(HttpClient httpClient, Gson gson, String deviceType, OperationData operationData, Map<String, Object> serviceData, String data) throws Exception {
        // getBytes() uses the default charset, so the bytes to be signed are that encoding of the
        // string.
        super(httpClient, gson, deviceType, operationData, serviceData, data.getBytes());
        this.data =  data;
    }

    public static DataTransactionInput fromResponse(HttpClient httpClient, Gson gson, String deviceType, OperationData operationData) throws Exception {
        // The "data" entry of the operation input is read as a String.
        String data = MapValueReader.getMandatoryTyped(operationData.getInput(), "data", String.class);
        
        // Round-trips through a JSON tree to turn the service object into a generic Map, which is
        // used as the service data.
        Map service = gson.fromJson(gson.toJsonTree(operationData.getService()), Map.class);
        
        return new DataTransactionInput(httpClient, gson, deviceType, operationData, service, data);
    }
    
    @Override
    public String getData() {
        return data;
    }
}
