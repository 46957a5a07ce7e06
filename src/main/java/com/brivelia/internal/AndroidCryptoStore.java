/*
 * Wraps the Android KeyStore provider as a KeyStoreSession and keeps every entry under a
 * per-namespace alias prefix, so several namespaces can share one device keystore. Callers pass
 * unprefixed aliases, each method prepends the prefix before it touches the keystore, and
 * listAliases strips the prefix off again. Key generation builds a KeyGenParameterSpec for signing
 * or cipher purposes and picks an RSA or EC generator from the KeyFormat. It then checks whether
 * the new private key sits in secure hardware, against the configured KeystorePolicy. The KeyStore
 * is created unloaded, so load must run before any lookup; clear loads by itself.
 */
package com.brivelia.internal;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.view.View;

import com.brivelia.identity.identity.IncompatibleDeviceException;
import com.brivelia.identity.store.KeystorePolicy;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AndroidCryptoStore implements KeyStoreSession {
    /**
     * Shared base of every alias. LegacyAliasedKeyStore builds the same prefix, so both classes
     * see the same entries.
     */
    private final static String KEY_ALIAS_PREFIX = "com.brivelia.cryptoStore.";

    private final static String ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore";

    /**
     * Allowed digests for signing keys. Listing all five, NONE included, lets one key sign with
     * any of these digests.
     */
    private final String[] DIGEST_NAMES = {
        KeyProperties.DIGEST_NONE, KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, 
        KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512 
    };

    /**
     * Purpose bit masks passed to KeyGenParameterSpec.Builder. The keystore refuses any use of a
     * key outside its mask, so cipher keys cannot sign and signing keys cannot encrypt.
     */
    private static final int CIPHER_PURPOSES = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
    private static final int SIGNING_PURPOSES = KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY;

    private Context context;
    private String aliasPrefix;

    private KeyStore keyStore;
    private KeystorePolicy policy;
    
    /**
     * Only obtains the provider instance. The keystore is not loaded here, so load() must be
     * called before getKey, getCertificate or aliases.
     */
    public AndroidCryptoStore(Context context, String namespace, KeystorePolicy policy) throws Exception {
        this.context = context;
        // For namespace "a" the prefix is "com.brivelia.cryptoStore.a_". The trailing underscore
        // stops namespace "a" from also matching entries of namespace "ab".
        aliasPrefix = KEY_ALIAS_PREFIX + namespace + "_";
        this.policy = policy;
        keyStore = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER);
    }

    private String prefixedAlias(String alias) {
        return aliasPrefix + alias;
    }

    @Override
    public void load() throws Exception {
        // AndroidKeyStore takes no stream or password, hence the null parameter.
        keyStore.load(null);
    }

    @Override
    public Set<String> listAliases() throws Exception {
        // Returns this namespace's entries with the prefix removed, so
        // "com.brivelia.cryptoStore.a_sign" is returned as "sign". The set is empty when no entry
        // carries the prefix.
        Set<String> aliases = new HashSet<>();
        Enumeration<String> names = keyStore.aliases();
        while (names.hasMoreElements()) {
            String alias = names.nextElement();
            if (alias.startsWith(aliasPrefix)) {
                aliases.add(alias.substring(aliasPrefix.length()));
            }
        }
        return aliases;
    }

    @Override
    public void clear() throws Exception {
        // Loads first, so clear works even without an earlier load(). Only prefixed entries are
        // deleted, and other namespaces keep theirs.
        load();
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (alias.startsWith(aliasPrefix)) {
                keyStore.deleteEntry(alias);
            }
        }
    }

    @Override
    public boolean isHardwareBacked(String alias) throws Exception {
        // The alias must name an existing private key. Its KeyInfo is read through the provider's
        // KeyFactory, the same way generateKeyPair classifies new keys.
        Key key = getPrivateKey(alias);
        KeyFactory keyFactory = KeyFactory.getInstance(key.getAlgorithm(), ANDROID_KEYSTORE_PROVIDER);
        return keyFactory.getKeySpec(key, KeyInfo.class).isInsideSecureHardware();
    }

    @Override
    public void save() {
        // no-op
    }

    @Override
    public KeyStoreType getType() {
        return KeyStoreType.Android;
    }

    @Override
    public KeyPairResult generateSignatureKey(String alias, KeyFormat keySpec) throws Exception {
        KeyGenParameterSpec.Builder specBuilder =
                new KeyGenParameterSpec.Builder(prefixedAlias(alias), SIGNING_PURPOSES);
        // Digests apply only to signing keys. generateCipherKey sets none.
        specBuilder.setDigests(DIGEST_NAMES);

        // RSA signing keys get PKCS#1 v1.5 padding. EC keys take no padding setting.
        if (keySpec instanceof RsaKeyType) {
            specBuilder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
        }

        return generateKeyPair(specBuilder, keySpec);
    }

    @Override
    public PrivateKey getPrivateKey(String fqAlias) throws Exception {
        // AndroidKeyStore keys have no password, hence null. KeyStore.getKey returns null when the
        // alias holds no key entry.
        return (PrivateKey) keyStore.getKey(prefixedAlias(fqAlias), null);
    }

    @Override
    public KeyPairResult generateCipherKey(String alias, KeyFormat keySpec) throws Exception {
        KeyGenParameterSpec.Builder specBuilder =
                new KeyGenParameterSpec.Builder(prefixedAlias(alias), CIPHER_PURPOSES);

        if (keySpec instanceof RsaKeyType) {
            // RSA cipher keys get PKCS#1 encryption padding. EC cipher keys get none.
            specBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
        }

        return generateKeyPair(specBuilder, keySpec);
    }

    @Override
    public Certificate getCertificate(String fqAlias) throws Exception {
        // Returns null when no certificate is stored under the prefixed alias.
        return keyStore.getCertificate(prefixedAlias(fqAlias));
    }

    @Override
    public void setCertificate(String fqAlias, Certificate cert) throws Exception {
        String prefixedAlias = prefixedAlias(fqAlias);
        Key key = keyStore.getKey(prefixedAlias, null);
        // When the alias holds a private key, the certificate is rewritten as that key entry's
        // one-element chain, so key and certificate stay in one entry. Otherwise it is stored as a
        // standalone certificate entry.
        if (key instanceof PrivateKey) {
            keyStore.setKeyEntry(prefixedAlias, key, null, new Certificate[] { cert });
        } else {
            keyStore.setCertificateEntry(prefixedAlias, cert);
        }
    }

    @Override
    public void deleteKey(String fqAlias) throws Exception {
        keyStore.deleteEntry(prefixedAlias(fqAlias));
    }

    /**
     * Shared by both generate methods. It picks the algorithm, completes the spec, generates the
     * pair (which stores it under the spec's prefixed alias) and then classifies where the key
     * lives.
     */
    private KeyPairResult generateKeyPair(KeyGenParameterSpec.Builder specBuilder, KeyFormat keySpec)
            throws Exception {

        KeyPairGenerator keyPairGenerator;

        if (keySpec instanceof RsaKeyType) {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE_PROVIDER);
            // Key size comes from the RsaKeyType, for example 2048.
            specBuilder.setKeySize(((RsaKeyType) keySpec).getSize());
        } else if (keySpec instanceof EcKeyType) {
            keyPairGenerator = KeyPairGenerator.getInstance("EC", ANDROID_KEYSTORE_PROVIDER);
            // The curve name from EcKeyType, for example "secp256r1", becomes the EC parameter
            // spec.
            specBuilder.setAlgorithmParameterSpec(new ECGenParameterSpec(((EcKeyType) keySpec).getCurve()));
        } else {
            // Any other KeyFormat is rejected before a key is generated or stored.
            throw new UnsupportedKeySpecException(keySpec.getClass());
        }

        // Built only after every setter, including the algorithm-specific ones just above.
        KeyGenParameterSpec keyGenParameterSpec = specBuilder.build();
        keyPairGenerator.initialize(keyGenParameterSpec);
        KeyPair keyPair = generateKeyPairWithLocaleFallback(keyPairGenerator);

        Key key = keyPair.getPrivate();
        // KeyInfo can only be read through the provider's KeyFactory, because keystore keys do not
        // expose their material.
        KeyFactory keyFactory = KeyFactory.getInstance(key.getAlgorithm(), ANDROID_KEYSTORE_PROVIDER);
        KeyInfo keyInfo = keyFactory.getKeySpec(key, KeyInfo.class);
        AndroidKeyType level =
                keyInfo.isInsideSecureHardware() ? AndroidKeyType.AndroidHardware : AndroidKeyType.AndroidSoftware; 

        // Check if keystore policy matches the generated key storage level.
        if (policy == KeystorePolicy.HARDWARE && level == AndroidKeyType.AndroidSoftware) {
            // The spec alias is already prefixed.
            keyStore.deleteEntry(keyGenParameterSpec.getKeystoreAlias());
            // The key has already been deleted, so a rejected generation leaves no entry behind.
            throw new IncompatibleDeviceException(policy, key.getAlgorithm());
        }

        // Under any policy other than HARDWARE, a software-backed key is kept and reported as
        // AndroidSoftware.
        return new KeyPairResult(level, keyPair);
    }

    /**
     * Generates a key pair. When the KeyStore provider fails with an {@link IllegalArgumentException}
     * while the layout direction is right-to-left, generation is retried with {@code Locale.ENGLISH}
     * as the default locale.
     * 
     * The previous default locale is always restored afterwards.
     * 
     * @param keyPairGenerator a configured {@link KeyPairGenerator}
     * @return the generated KeyPair using either the default locale or the fallback English locale.
     */
    private KeyPair generateKeyPairWithLocaleFallback(KeyPairGenerator keyPairGenerator) {
        // Captured before the first attempt, so the finally block restores it after success, after
        // the retry, or when the exception is rethrown.
        Locale actualLocale = Locale.getDefault();
        try {
            return keyPairGenerator.generateKeyPair();
        } catch (ProviderException exception) {
            // The retry needs both conditions: an RTL layout and an IllegalArgumentException
            // cause. Any other ProviderException is rethrown unchanged.
            if (context.getResources()
                    .getConfiguration()
                    .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL &&
                    exception.getCause() instanceof IllegalArgumentException) {
                Locale.setDefault(Locale.ENGLISH);
                // A failure here propagates to the caller, and the finally block still restores
                // the locale.
                return keyPairGenerator.generateKeyPair();
            } else {
                throw exception;
            }
        } finally {
            Locale.setDefault(actualLocale);
        }
    }

}
