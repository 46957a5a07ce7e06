/*
 * Gson model of the registration lookup reply; both getters read only the first entry of
 * registration_applications.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegistrationResponse {
    @SerializedName("registration_applications")
    private List<RegistrationApplication> applications;

    /**
     * A null list gives a NullPointerException and an empty one an IndexOutOfBoundsException,
     * since get(0) is called directly.
     */
    public List<String> getSslCertificates() {
        return applications.get(0).getSslCertificates();
    }

    public String getUrl() {
        return applications.get(0).getUrl();
    }

    /**
     * One entry of registration_applications: an endpoint url and the certificate strings sent
     * with it.
     */
    public static class RegistrationApplication {
        @SerializedName("ssl_certificates")
        private List<String> sslCertificates;

        @Required
        @SerializedName("url")
        private String url;

        public List<String> getSslCertificates() {
            return sslCertificates;
        }

        public String getUrl() {
            return url;
        }
    }
}
