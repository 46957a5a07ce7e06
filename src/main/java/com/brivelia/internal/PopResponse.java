/*
 * JSON wrapper whose pop member carries four optional strings: sign identity id, public key,
 * digest and signature algorithm. Both classes can be built directly or filled by Gson, and the
 * getters return the values as stored.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class PopResponse {
    @SerializedName("pop")
    @OptionalField
    private PopData pop;

    public PopResponse(PopData pop) {
        this.pop = pop;
    }

    public PopData getPop() {
        return pop;
    }

    public static class PopData {
        @SerializedName("sign_identity_id")
        @OptionalField
        private String signIdentityId;
        @SerializedName("public_key")
        @OptionalField
        private String publicKey;
        @SerializedName("digest")
        @OptionalField
        private String digest;
        @SerializedName("signature_algorithm")
        @OptionalField
        private String signatureAlgorithm;

        public PopData(String signIdentityId, String publicKey, String digest, String signatureAlgorithm) {
            this.signIdentityId = signIdentityId;
            this.publicKey = publicKey;
            this.digest = digest;
            this.signatureAlgorithm = signatureAlgorithm;
        }

        public String getDigest() {
            return digest;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getSignIdentityId() {
            return signIdentityId;
        }

        public String getSignatureAlgorithm() {
            return signatureAlgorithm;
        }
    }
}
