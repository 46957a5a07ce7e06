/*
 * Key source contract: an initialization step and certificate lookup by alias.
 */
package com.brivelia.internal;

import java.security.cert.Certificate;

public interface SigningKeyProvider {
    void initialize() throws Exception;

    Certificate loadCertificate(String alias) throws Exception;
}
