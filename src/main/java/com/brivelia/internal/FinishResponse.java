/*
 * Gson model of the server's registration finish reply. It holds the signing service URL, domain
 * and root certificates, a map of sign identities, and the URL used to complete the registration.
 * Each field is filled from the snake_case name given in its SerializedName annotation.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Finish data returned by the registration server.
 */
public class FinishResponse {

    @SerializedName("esigp")
    @Required
    private SigningInfo signing;

    /**
     * DataUrlRegistration uses only the values of this map, passing each one as a device type when
     * fetching sign identity certificates.
     */
    @SerializedName("sign_identities")
    @Required
    private Map<String, String> signIdentities;

    /**
     * DataUrlRegistration checks this URL only after every certificate has been stored.
     */
    @SerializedName("finish_url")
    @Required
    private String finishUrl;

    /**
     * Returns signing information.
     */
    public SigningInfo getSigning() {
        return signing;
    }

    /**
     * Returns the URL used to finalize the registration.
     */
    public String getFinishUrl() {
        return finishUrl;
    }


    public Map<String, String> getSignIdentities() {
        return signIdentities;
    }

    /**
     * ESIGP related information used during data URL based registration finish step.
     */
    public static class SigningInfo {
        @SerializedName("url")
        @Required
        String url;

        @SerializedName("domain")
        @Required
        String domain;

        @SerializedName("root_certs")
        List<String> rootCerts;

        public String getDomain() {
            return domain;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getRootCerts() {
            // An absent root_certs field becomes an empty list, so callers can iterate over it
            // without checking for null.
            return rootCerts == null ? Collections.<String>emptyList() : rootCerts;
        }
    }

    public static class ValueHolder {
        @SerializedName("value")
        @Required
        String value;

        public String getValue() {
            return value;
        }
    }
}
