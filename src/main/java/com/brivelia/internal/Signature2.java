package com.brivelia.internal;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.security.cert.X509Certificate;

/**
 * A signature.
 */
public class Signature2 {

    /**
     * The signer's identity information.
     */
    @SerializedName("sign_identity")
    private SignIdentity2 signIdentity;

    /**
     * A string containing the base64-encoded value of the signature.
     */
    @Mandatory
    @SerializedName("value")
    private String value;

    /**
     * The algorithm used to sign.
     */
    @SerializedName("signature_algorithm")
    private String algorithm;


    public String getAlgorithm() {
        return algorithm;
    }

    public String getValue() {
        return value;
    }

    public SignIdentity2 getSignIdentity() {
        return signIdentity;
    }

    /**
     * The signer's identity information.
     */
    public static class SignIdentity2 {

        /**
         * The identity type, this is set to "pki:x509".
         */
        @SerializedName("type")
        private String type = "pki:x509";

        /**
         * The identity details.
         */
        @SerializedName("details")
        private CertificateDetails details;

        /**
         * Null when the identity carries no certificate details.
         */
        public String getCertificate() {
            return details != null ? details.getCertificate() : null;
        }

        public String getType() {
            return type;
        }

        /**
         * The X509 Certificate details.
         */
        private static class CertificateDetails {

            @SerializedName("certificate")
            private String certificate;

            public String getCertificate() {
                return certificate;
            }

            public CertificateDetails(X509Certificate cert) throws Exception {
                // The certificate is sent as the base64 of its encoded form, on a single line.
                this.certificate = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
            }
        }

        public SignIdentity2(X509Certificate cert) throws Exception {
            this.details = new CertificateDetails(cert);
        }
    }

    /**
     * Value-only form. Algorithm and signer identity stay null.
     */
    public Signature2(byte[] signature) throws Exception {
        this.value = Base64.encodeToString(signature, Base64.NO_WRAP);
    }

    /**
     * Creates new signature.
     * @param sign          the signature value
     * @param certificate   the user's certificate
     * @throws Exception    if the certificate can't be encoded
     */
    public Signature2(String algorithm, byte[] sign, X509Certificate certificate) throws Exception {
        this.algorithm = algorithm;
        // NO_WRAP keeps the base64 free of line breaks, so it stays a single-line JSON string.
        this.value = Base64.encodeToString(sign, Base64.NO_WRAP);
        // Throws if the certificate cannot be encoded, and then no Signature2 is created.
        this.signIdentity = new SignIdentity2(certificate);
    }
}
