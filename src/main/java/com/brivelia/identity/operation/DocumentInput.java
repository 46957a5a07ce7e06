package com.brivelia.identity.operation;

import java.net.URL;
import java.security.cert.X509Certificate;

/**
 * Input of a document signature: where the digest is fetched and which certificates that
 * connection trusts.
 */
public interface DocumentInput extends Input {
    URL getDigestUrl();

    X509Certificate[] getTrustedConnectionCertificates();
}
