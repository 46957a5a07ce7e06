/*
 * Builds a XAdES signature for one operation: the constructor fixes the operation id, type,
 * domain, signing time, service data and optional original data, and sign adds the signer details,
 * signs the builder's output with the private key and returns the builder's final transaction
 * data.
 */
package com.brivelia.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to sign the requests, building the data and generating the signature.
 */
public class RequestSigner {

    private XadesSignatureBuilder requestBuilder;

    /**
     * When originalDataToSign is null the builder's data is left unset.
     */
    public RequestSigner(OperationData operationData, Map<String,Object> data, byte[] originalDataToSign) {
        this.requestBuilder = new XadesSignatureBuilder();
        this.requestBuilder.setSignatureProcessData(new HashMap<String, Object>() {{
            put("id", operationData.getId());
            put("operation_type", operationData.getOperationType());
            put("domain", operationData.getDomain());
        }});
        if (originalDataToSign != null) {
            this.requestBuilder.setData(originalDataToSign);
        }
        this.requestBuilder.setSigningTime(operationData.getCreationTime());
        this.requestBuilder.setServiceData(data);
    }

    public byte[] sign(KeyBasedSigner signer, String digestAlgorithm, Map<String,Object> dataTbs) throws Exception {
        requestBuilder.setXadesData(dataTbs);
        requestBuilder.setDigestAlgorithm(digestAlgorithm);
        requestBuilder.setCertificate(signer.getCertificate());
        requestBuilder.setKeyAlgorithm(signer.getKeyAlgorithm());

        // Every setting above must be applied before this call, since it produces the bytes that
        // are actually signed.
        byte[] dataToSign = requestBuilder.sign();
        String hashAlgorithm = HashAlgorithms.getDigestName(digestAlgorithm);
        // The digest algorithm is mapped to a hash name for the private-key signature.
        byte[] signature = new PrivateKeySigner(signer.getPrivateKey()).sign(dataToSign, hashAlgorithm);

        return requestBuilder.getTransactionDataToSign(signature);
    }
}
