/*
 * Supplies the root certificates and URL of the remote service: save persists a URL and encoded
 * root certificates under one store key, and getCertificates returns the certificates given to the
 * constructor followed by the parsed stored ones. getCertificates and getUrl read whatever save
 * last stored, and getCertificates fails while nothing is stored. clear deletes the stored entry
 * and records a deletion trace.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.esigp.UnableToObtainDataFromEsigpException;
import com.brivelia.identity.impl.log.RegistrationDataDeletionTrace;
import com.brivelia.identity.log.Tracer;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsigpCertificates implements EsigpClient.EsigpCredentials {
    private List<X509Certificate> certificates;
    /**
     * Store key under which the EsigpDataHolder is persisted and cleared.
     */
    private static final String ESIGP_DATA_TAG = "ESigPData_TAG";
    /**
     * Handle to the persisted holder; each get reads the current stored value, so a later save or
     * clear is seen by the next call.
     */
    private PersistentStore.StoredValue<EsigpDataHolder> stored;
    private Tracer tracer;

    /**
     * Stored shape is an object whose DATA member holds url and root_certs; both getters return
     * null when DATA is missing.
     */
    private static class EsigpDataHolder {
        public static class CertificateDataPayload {
            @SerializedName("url")
            private String url;
            @SerializedName("root_certs")
            private List<String> rootCerts;

            public CertificateDataPayload() {}

            public String getUrl() {
                return url;
            }

            public List<String> getRootCerts() {
                return rootCerts;
            }

            public CertificateDataPayload(String url, List<String> rootCerts) {
                this.url = url;
                this.rootCerts = rootCerts;
            }
        }

        @SerializedName("DATA")
        private CertificateDataPayload data;

        public EsigpDataHolder() {}

        public String getUrl() {
            return data != null ? data.getUrl() : null;
        }

        public List<String> getRootCerts() {
            return data != null ? data.getRootCerts() : null;
        }

        public EsigpDataHolder(String url, List<String> rootCerts) {
            data = new CertificateDataPayload(url, rootCerts);
        }
    }

    /**
     * Only the store handle is taken here; nothing is read until getCertificates or getUrl runs.
     */
    public EsigpCertificates(PersistentStore store, Tracer tracer, X509Certificate[] certs) {
        stored = store.getValue(ESIGP_DATA_TAG, EsigpDataHolder.class);
        this.tracer = tracer;
        // Arrays.asList gives a fixed-size list backed by certs, so getCertificates copies it
        // before appending.
        certificates = Arrays.asList(certs);
    }

    public void save(String url, List<String> rootCerts) {
        stored.set(new EsigpDataHolder(url, rootCerts));
    }

    @Override
    public X509Certificate[] getCertificates() throws Exception {
        EsigpDataHolder holder = stored.get();
        // Nothing saved yet, or cleared: report that the data could not be obtained instead of
        // returning only the constructor certificates.
        if (holder == null) {
            throw new UnableToObtainDataFromEsigpException();
        }
        // Constructor certificates come first, stored ones after; e.g. 2 given plus 3 stored
        // yields 5 in that order.
        List<X509Certificate> all = new ArrayList<>(certificates);
        List<String> encoded = stored.get().getRootCerts();
        // A holder without root_certs yields only the constructor certificates.
        if (encoded != null) {
            all.addAll(Arrays.asList(CertificateUtils.parseCertificates(encoded)));
        }
        return all.toArray(new X509Certificate[all.size()]);
    }

    @Override
    public void clear() {
        // The entry is removed before the trace is written, so the trace follows an actual
        // deletion.
        stored.clear();
        tracer.trace(new RegistrationDataDeletionTrace());
    }

    @Override
    public String getUrl() {
        return stored.get().getUrl();
    }
}
