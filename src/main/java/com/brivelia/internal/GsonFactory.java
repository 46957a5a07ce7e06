/*
 * Builds the Gson instance used for JSON, with polymorphic decoding for key templates and process
 * status responses.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    public static Gson createGson() {

        // Picks the KeyTemplate subclass from the JSON "algorithm" field: "rsa" gives RsaKeyParams
        // and "ec" gives EcCurveParams.
        RuntimeTypeAdapterFactory<KeyTemplate> keyTemplatesAlgorithmFactory = RuntimeTypeAdapterFactory
                .of(KeyTemplate.class, "algorithm")
                .registerSubtype(RsaKeyParams.class, "rsa")
                .registerSubtype(EcCurveParams.class, "ec");

        // Picks the BaseResponse subclass from the "value" field; for example,
        // {"value":"pop_pending"} decodes as PopResponseHolder.
        RuntimeTypeAdapterFactory<BaseResponse> valuesStatusFactory = RuntimeTypeAdapterFactory
                .of(BaseResponse.class, "value")
                .registerSubtype(FinishedState.class, "finished")
                .registerSubtype(ErrorResponse.class, "failed")
                .registerSubtype(KeyTemplateRepository.class, "keys_pending")
                .registerSubtype(PopResponseHolder.class, "pop_pending")
                .registerSubtype(UnitResult.class, "pki_pending")
                .registerSubtype(CertificatesInstallationPendingState.class, "certificates_installation_pending");

        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(new CustomTypeAdapterFactory())
                .registerTypeAdapterFactory(keyTemplatesAlgorithmFactory)
                .registerTypeAdapterFactory(valuesStatusFactory)
                .create();
    }
}
