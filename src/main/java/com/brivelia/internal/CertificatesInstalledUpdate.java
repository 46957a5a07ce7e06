package com.brivelia.internal;

/**
 * Tells the issuance process that the issued certificates are installed.
 */
public class CertificatesInstalledUpdate extends ProcessUpdate {

    public CertificatesInstalledUpdate() {
        super("certificates_installed");
    }
}
