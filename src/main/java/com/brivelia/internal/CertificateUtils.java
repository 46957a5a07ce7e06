/*
 * Turns Base64-encoded DER text into X509Certificate objects with the platform's X.509
 * CertificateFactory. parseCertificate and parseCertificates are plain aliases of decode and
 * decodeAll.
 */
package com.brivelia.internal;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Reads X.509 certificates given as Base64 DER.
 */
public class CertificateUtils {

    /**
     * Bad Base64 raises IllegalArgumentException and bad DER a CertificateException; both leave
     * through the throws clause.
     */
    public static X509Certificate decode(String base64Der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(base64Der, Base64.DEFAULT)));
    }

    /**
     * Keeps list order. The first bad entry aborts the whole call, and an empty list gives an
     * empty array.
     */
    public static X509Certificate[] decodeAll(List<String> base64Ders) throws Exception {
        X509Certificate[] certificates = new X509Certificate[base64Ders.size()];
        for (int i = 0; i < certificates.length; i++) {
            certificates[i] = decode(base64Ders.get(i));
        }
        return certificates;
    }

    public static X509Certificate parseCertificate(String base64Der) throws Exception {
        return decode(base64Der);
    }

    public static X509Certificate[] parseCertificates(List<String> base64Ders) throws Exception {
        return decodeAll(base64Ders);
    }
}
