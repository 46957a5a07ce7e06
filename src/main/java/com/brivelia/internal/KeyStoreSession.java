/*
 * Declares the operations on a crypto store addressed by alias: loading and saving, listing and
 * clearing entries, generating key pairs in a KeyFormat, and reading, setting or deleting keys and
 * certificates.
 */
package com.brivelia.internal;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Set;

/**
 * An open crypto store: its keys and certificates by alias.
 */
public interface KeyStoreSession {
    void load() throws Exception;

    Set<String> listAliases() throws Exception;

    void clear() throws Exception;

    boolean isHardwareBacked(String alias) throws Exception;

    void save() throws Exception;

    KeyStoreType getType();

    /**
     * Both generators return the new pair together with its AndroidKeyType.
     */
    KeyPairResult generateSignatureKey(String alias, KeyFormat keySpec) throws Exception;

    KeyPairResult generateCipherKey(String alias, KeyFormat keySpec) throws Exception;

    PrivateKey getPrivateKey(String alias) throws Exception;

    Certificate getCertificate(String alias) throws Exception;

    void setCertificate(String alias, Certificate certificate) throws Exception;

    void deleteKey(String alias) throws Exception;
}
