/*
 * Signs a transaction digest using a signature profile fetched from the server. The constructor
 * resolves the device profile URL and the optional digest_algorithm from the operation input, and
 * it prepares a RequestSigner. sign() then GETs that URL and parses signature_profile from the
 * JSON body. It picks the digest algorithm and lets RequestSigner produce the signature with the
 * caller's KeyBasedSigner. The result pairs that signature with a signature algorithm name derived
 * from the digest and the signer's key algorithm.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.InternalException;
import com.brivelia.identity.operation.SignatureResult;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RemoteSignatureOperation extends SignatureOperation {
    private HttpClient apiClient;
    private URL profileUrl;
    private Gson gson;
    private String digestAlgorithm;
    private static final String DIGEST_ALGORITHM_KEY = "digest_algorithm";
    private RequestSigner signatureBuilder;

    public RemoteSignatureOperation(HttpClient apiClient,
                                    Gson gson,
                                    String deviceType,
                                    OperationData operationData,
                                    Map<String, Object> serviceData,
                                    byte[] transactionDigest) throws Exception {
        super(operationData.getInput());
        this.apiClient = apiClient;
        this.gson = gson;

        String deviceProfileUrl = operationData.getDeviceConfigurationUrl();
        // The device type is URL-encoded before it replaces {device_type}. A URL without the
        // placeholder is used unchanged.
        deviceProfileUrl = deviceProfileUrl.replace("{device_type}", URLEncoder.encode(deviceType, "UTF-8"));
        profileUrl = new URL(deviceProfileUrl);
        // This can stay null when the input has no digest_algorithm, and getDigestAlgorithm then
        // reports null.
        digestAlgorithm = MapValueReader.getOptionalTyped(operationData.getInput(), DIGEST_ALGORITHM_KEY, String.class);
        // RequestSigner holds the operation, the service data and the transaction digest; sign()
        // later passes it the signer, the digest algorithm and the profile.
        signatureBuilder = new RequestSigner(operationData, serviceData, transactionDigest);
    }

    @Override
    public Single<SignatureResult> sign(KeyBasedSigner signer) {
        HttpClient request = apiClient.forUrl(profileUrl);
        return request.execute("GET")
                .map(CloseableAdapters.toFunction(response -> {
                    request.verifyResponse(response);
                    return gson.fromJson(response.body().string(), ProfileResponse.class)
                            .getSignatureProfile();
                }))
                .subscribeOn(Schedulers.io())
                .map(profile -> {
                    String digestAlg = resolveDigestAlgorithm(profile);
                    return new SignatureValue(
                            HashAlgorithms.getSignatureName(digestAlg, signer.getKeyAlgorithm()),
                            signatureBuilder.sign(signer, digestAlg, profile));
                });
    }

    @Override
    public String getDigestAlgorithm() {
        return digestAlgorithm;
    }

    // Falls back to the profile's default digest algorithm when none was configured
    private String resolveDigestAlgorithm(Map<String, Object> profile) throws Exception {
        if (digestAlgorithm != null) {
            return digestAlgorithm;
        } else {
            String defaultDigestAlgorithm = MapValueReader.getOptionalTyped(
                    profile,
                    "default_digest_algorithm",
                    String.class
            );
            // When neither source gives a value, the error names digest_algorithm as the missing
            // mandatory value.
            if (defaultDigestAlgorithm == null) {
                throw new InternalException(new HashMap<String, Object>() {{
                    put("mandatoryValue", DIGEST_ALGORITHM_KEY);
                }});
            }
            return defaultDigestAlgorithm;
        }
    }

    private static class ProfileResponse {
        /**
         * Gson fills this from the signature_profile JSON object; nested objects become maps and
         * JSON numbers become Double.
         */
        @SerializedName("signature_profile")
        private Map<String, Object> signatureProfile;

        public Map<String, Object> getSignatureProfile() {
            return signatureProfile;
        }
    }
}
