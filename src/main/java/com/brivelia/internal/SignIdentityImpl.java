/*
 * Local signing identity whose id, certificate and key algorithm are fixed at construction. Its
 * labels are read from the KeyInfo2 source on every call, so label changes there show up in
 * selector matching. It does not override equals, so the identity sets in DefaultOperation compare
 * instances.
 */
package com.brivelia.internal;

import com.brivelia.identity.identity.SignIdentity;

import java.security.cert.X509Certificate;
import java.util.Set;

public class SignIdentityImpl implements SignIdentity {

    private String id;
    private KeyInfo2 labelsSource;
    private X509Certificate certificate;
    private String keyAlgorithm;

    public SignIdentityImpl(String id, KeyInfo2 labelsSource, X509Certificate certificate, String keyAlgorithm) {
        this.id = id;
        this.labelsSource = labelsSource;
        this.certificate = certificate;
        this.keyAlgorithm = keyAlgorithm;
    }

    public String getId() { return id; }

    @Override
    public X509Certificate getCertificate() {
        return certificate;
    }

    @Override
    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    @Override
    public Set<String> getLabels() {
        // Returns whatever set the source holds at the time of the call.
        return labelsSource.getLabels();
    }
}
