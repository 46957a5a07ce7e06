package com.brivelia.mobileidlib.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the TLS anchor certificates of the signature provider from the assets.
 */
public final class CertificateUtils {

    /**
     * Assets folder holding the anchors, one or more PEM or DER certificates per file.
     */
    private static final String CERTIFICATES_DIR = "certificates";

    private CertificateUtils() {
    }

    /**
     * All certificates of the files in assets/certificates, in file name order; none when the
     * folder is absent.
     */
    public static X509Certificate[] loadCertificatesFromAssets(Context context) throws Exception {
        AssetManager assets = context.getAssets();
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        String[] names = assets.list(CERTIFICATES_DIR);
        List<X509Certificate> certificates = new ArrayList<>();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                try (InputStream in = assets.open(CERTIFICATES_DIR + "/" + name)) {
                    for (Certificate certificate : factory.generateCertificates(in)) {
                        certificates.add((X509Certificate) certificate);
                    }
                }
            }
        }
        return certificates.toArray(new X509Certificate[0]);
    }
}
