/*
 * Looks up certificates in the AndroidKeyStore under the same prefix scheme as AndroidCryptoStore:
 * "com.brivelia.cryptoStore." plus the namespace plus "_". initialize creates and loads the
 * keystore, so it must run before loadCertificate.
 */
package com.brivelia.internal;

import java.security.KeyStore;
import java.security.cert.Certificate;

public class LegacyAliasedKeyStore implements SigningKeyProvider {

    private static final String ALIAS_PREFIX_BASE = "com.brivelia.cryptoStore.";

    private static final String ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore";
    
    private String aliasPrefix;
    private KeyStore keyStore;
    
    public LegacyAliasedKeyStore(String namespace) {
        aliasPrefix = ALIAS_PREFIX_BASE + namespace + "_";
    }

    private String prefixedAlias(String alias) {
        return aliasPrefix + alias;
    }

    @Override
    public void initialize() throws Exception {
        keyStore = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER);
        keyStore.load(null);
    }

    @Override
    public Certificate loadCertificate(String fqAlias) throws Exception {
        // Returns null when no certificate exists under the prefixed alias.
        return keyStore.getCertificate(prefixedAlias(fqAlias));
    }
}
