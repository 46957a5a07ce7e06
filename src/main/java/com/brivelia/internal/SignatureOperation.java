package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.Input;
import com.brivelia.identity.operation.InvalidParameterException;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.operation.SignatureResult;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

/**
 * A key based signature operation.
 */
public abstract class SignatureOperation implements Input {

    private PathTree parameters;

    protected SignatureOperation(Map<String, Object> parameters) {
        // Parameters are wrapped in a PathTree so that get can resolve path attributes.
        this.parameters = new PathTree(parameters);
    }

    /**
     * Create a signature operation based on the data retrieved from the server.
     *
     * @param type type of the operation to accept.
     * @param operationData the operation data retrieved from the server.
     * @return a signature operation
     */
    public static SignatureOperation create(EsigpClient esigpClient, String deviceType, Gson gson, long connectionTimeout, Operation.Type type,
                                            OperationData operationData, Tracer tracer) throws Exception {
        // Raw and PDF signatures share DigestSignatureInput. Each branch takes the HTTP client
        // from the same EsigpClient.
        switch(type) {
            case RawSignature:
            case PdfSignature:
                return new DigestSignatureInput(esigpClient.buildClient(), operationData.getInput(), gson, connectionTimeout, tracer);

            case Authentication:
                return AuthenticationOperation.createAuthentication(esigpClient.buildClient(), gson, deviceType, operationData);

            case Transaction:
                return DataTransactionInput.fromResponse(esigpClient.buildClient(), gson, deviceType, operationData);

            default:
                // Any other type is rejected, and the exception carries its URN under
                // "SignatureType".
                throw new InvalidParameterException(new HashMap<String, Object>() {{ put("SignatureType", type.getUrn());}});
        }
    }

    @Override
    public <T> T get(String pathAttribute) {
        // This cast is unchecked. A wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) parameters.getValue(pathAttribute);
    }

    /**
     * Signs the operation with the given signer.
     *
     * @param signer the delegate doing the signature
     * @return a one time use object that allows to retrieve the response of the signature
     */
    public abstract Single<SignatureResult> sign(KeyBasedSigner signer);
}
