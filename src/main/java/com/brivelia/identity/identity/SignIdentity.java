package com.brivelia.identity.identity;

import java.security.cert.X509Certificate;
import java.util.Set;

/**
 * A signing key of an identity with its certificate and labels.
 */
public interface SignIdentity {
    X509Certificate getCertificate();

    String getKeyAlgorithm();

    Set<String> getLabels();
}
