/*
 * Input for signing a digest handed over by the server. The operation map holds either a
 * digest_url or an inline digest_algorithm with a Base64 digest_value. With a URL, the digest is
 * fetched at sign time by PUTting the signer's certificate there, over a client pinned to
 * root_certs when those are given. In both cases sign then signs the digest with the signer's
 * private key and emits the signature name and value.
 */
package com.brivelia.internal;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.DocumentInput;
import com.brivelia.identity.operation.RawSignatureInput;
import com.brivelia.identity.operation.SignatureResult;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

public class DigestSignatureInput
        extends SignatureOperation
    implements RawSignatureInput, DocumentInput {
    /**
     * The constructor sets exactly one of digestUrl and digest. In the URL case the fetched digest
     * is not stored, so the digest getters keep returning null.
     */
    private URL digestUrl;
    private Digest digest;
    /**
     * Read only when digest_url is present; null means the shared client from forUrl is used
     * instead of a pinned one.
     */
    private X509Certificate[] rootCerts;
    private HttpClient httpClient;
    private long timeout;
    private Gson gson;
    private Tracer tracer;

    public DigestSignatureInput(HttpClient httpClient, Map<String, Object> op, Gson gson, long connect_timeout, Tracer tracer) throws Exception {
        super(op);
        this.gson = gson;
        this.httpClient = httpClient;
        this.timeout = connect_timeout;
        this.tracer = tracer;
        String url = MapValueReader.getOptionalTyped(op, "digest_url", String.class);

        // The root certificates are only looked up alongside a URL, and inline digest keys are
        // ignored in that case.
        if (url != null) {
            digestUrl = new URL(url);
            List<String> certList = MapValueReader.getOptionalTyped(op, "root_certs", List.class);
            rootCerts = certList == null ? null : CertificateUtils.decodeAll(certList);
        }
        else {
            String digAlg = MapValueReader.getMandatoryTyped(op, "digest_algorithm", String.class);
            // Android's Base64 decoder rejects malformed input with IllegalArgumentException,
            // which fails construction.
            byte[] digVal = Base64.decode(MapValueReader.getMandatoryTyped(op, "digest_value", String.class),
                Base64.DEFAULT);
            digest = new Digest(digAlg, digVal);
        }
    }

    @Override
    public Single<SignatureResult> sign(KeyBasedSigner signer) {
        // Deferring moves the choice of digest source and the creation of the client to each
        // subscription. An exception from createClient then becomes an error of the Single instead
        // of being thrown from sign.
        return Single.defer        (
            () -> {
               if (digestUrl != null) {

                  HttpClient httpClient = createClient();

                  // The body is a JSON object whose parameters hold the type x509 and the signer
                  // certificate's encoded bytes as one-line Base64.
                  return
                     httpClient.request("PUT",
                        gson.toJson(
                           new        CertificateRequest(
                              signer.getCertificate())))
                           .map(
                              CloseableAdapters.toFunction(
                                 resp -> {
                                    // The body is parsed only after checkResponse returns for this
                                    // response.
                                    httpClient.checkResponse(resp);
                                    DigestResponse digResp = gson.fromJson(resp.body().string(), DigestResponse.class);
                                    // The returned digest value is decoded the same way as an
                                    // inline one, so both paths feed an identical Digest into the
                                    // signing step.
                                    byte[] digVal = Base64.decode(digResp.getDigestValue(), Base64.DEFAULT);
                                    return new Digest(digResp.getDigestAlgorithm(), digVal);
                                }
                              )
                           // Only the client built with root certificates is released, on success or
                           // error; the shared client from forUrl is left open.
                           ).doFinally(() -> { if (rootCerts != null) httpClient.release(); })
                           .subscribeOn(Schedulers.io());
                }
                else return Single.just(digest);

            }
            ).map(digest -> {
               // The signature name is looked up from both the digest algorithm and the signer's
               // key algorithm. In the URL case this step runs on the IO thread that delivered the
               // digest.
               String alg = HashAlgorithms.getSignatureName(digest.getAlgorithm(), signer.getKeyAlgorithm());
               byte[] signValue = digest.sign(signer.getPrivateKey());
               return new SignatureValue(alg, signValue);
            });
    }

    @Override
    public String getDigestAlgorithm() {
        return digest == null ? null : digest.getAlgorithm();
    }

    @Override
    public URL getDigestUrl() {
        return digestUrl;
    }

    @Override
    public byte[] getDigestValue() {
        return digest == null ? null : digest.getValue();
    }

    @Override
    public X509Certificate[] getTrustedConnectionCertificates() {
        return rootCerts;
    }

    /**
     * Without root certificates, the shared client is scoped to the digest URL via forUrl. With
     * them, a fresh client is built with the connect timeout, the pinned roots, the URL and the
     * tracer, and sign releases it when the request ends.
     */
    private HttpClient createClient() throws Exception {
        if (rootCerts == null)
            return httpClient.forUrl(digestUrl);

        return new HttpClient.HttpClientBuilder()
                .timeout(timeout)
                .rootCertificates(rootCerts)
                .url(digestUrl)
                .tracer(tracer)
                .build();
    }

    /**
     * Response body of the digest endpoint, holding the algorithm name and the Base64 digest
     * value.
     */
    private static class DigestResponse {
        @SerializedName("digest_algorithm")
        private String digestAlgorithm;

        @SerializedName("digest_value")
        private String digestValue;

        public String getDigestAlgorithm() {
            return digestAlgorithm;
        }

        public String getDigestValue() {
            return digestValue;
        }
    }

    /**
     * Request body sent to the digest URL, wrapping the signer certificate in a parameters object.
     */
    public static class CertificateRequest {
        @SerializedName("parameters")
        private CertificateParameters parameters;

        public CertificateParameters getParameters() {
            return parameters;
        }

        public static class CertificateParameters {
            /**
             * Initialized in the field declaration, so every request Gson writes carries the type
             * x509.
             */
            @SerializedName("type")
            private String type = "x509";

            @SerializedName("certificate")
            private String certificate;

            public String getCertificate() {
                return certificate;
            }

            public String getType() {
                return type;
            }

            public CertificateParameters(X509Certificate cert) throws Exception {
                // NO_WRAP keeps the encoded certificate on a single line inside the JSON string.
                this.certificate = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
            }
        }

        public CertificateRequest(X509Certificate cert) throws Exception {
            this.parameters = new CertificateParameters(cert);
        }
    }
}
