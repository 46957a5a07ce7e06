/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric does not have.
 * Keys live in memory for the life of the process: RSA and EC key pairs from KeyPairGenerator and
 * AES keys from KeyGenerator, both driven by KeyGenParameterSpec (alias, size or curve, purposes,
 * paddings, digests, block modes, certificate subject, serial and validity). Each key pair gets a
 * self-signed certificate, as on a device. KeyFactory answers KeyInfo for its keys. Call install()
 * before using the library.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStoreSpi;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECKey;
import java.security.interfaces.RSAKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Keeps every entry in one static map keyed by alias, so all provider instances and every Store
 * see the same keys. The generators make the key material in BouncyCastle, then put an Entry
 * holding the key, the spec and the key size under the spec's alias, replacing any entry already
 * there. Store only reads and edits that map, and Factory finds KeyInfo by comparing key objects
 * by identity, so only the generated private or secret key object itself gets one.
 */
public final class AndroidKeyStoreProvider extends Provider {
    private static final Provider BC = new BouncyCastleProvider();
    private static final Map<String, Entry> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Whether keys report being inside secure hardware, as on a device with a TEE. */
    public static volatile boolean insideSecureHardware = true;

    private static final class Entry {
        Key key;
        Certificate[] chain;
        Certificate certificate;
        KeyGenParameterSpec spec;
        int keySize;
        final Date created = new Date();
    }

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        // Only these services are registered; a device's AndroidKeyStore provider also offers
        // KeyGenerator for HMAC algorithms, which is not found here.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyFactory.RSA", Factory.class.getName());
        put("KeyFactory.EC", Factory.class.getName());
    }

    public static void install() {
        // A provider left by a test in another Robolectric sandbox knows that sandbox's Android classes only.
        if (Security.getProvider("AndroidKeyStore") == null || Security.getProvider("AndroidKeyStore").getClass() != AndroidKeyStoreProvider.class) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.key;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.chain;
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.chain != null ? e.chain[0] : e.certificate;
        }
        @Override public Date engineGetCreationDate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.created;
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            Entry old = ENTRIES.get(alias);
            Entry e = new Entry();
            e.key = key;
            e.chain = chain;
            e.spec = old == null ? null : old.spec;
            e.keySize = old == null ? 0 : old.keySize;
            ENTRIES.put(alias, e);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Encoded key entries are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            Entry e = new Entry();
            e.certificate = cert;
            ENTRIES.put(alias, e);
        }
        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }
        @Override public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }
        @Override public int engineSize() {
            return ENTRIES.size();
        }
        @Override public boolean engineIsKeyEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key != null;
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key == null;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                    if (cert.equals(engineGetCertificate(e.getKey()))) {
                        return e.getKey();
                    }
                }
            }
            return null;
        }
        /**
         * Both stream methods ignore their arguments, so nothing is ever read or written; on a
         * device, storing to a stream and loading from a non-null stream both throw.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {
        }
        @Override public void engineLoad(InputStream stream, char[] password) {
        }
    }

    private abstract static class PairGenerator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private KeyGenParameterSpec spec;

        PairGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("A KeyGenParameterSpec is required");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new IllegalArgumentException("A KeyGenParameterSpec is required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override public KeyPair generateKeyPair() {
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance(algorithm, BC);
                AlgorithmParameterSpec params = spec.getAlgorithmParameterSpec();
                int size = spec.getKeySize();
                if ("EC".equals(algorithm)) {
                    generator.initialize(params != null ? params : new ECGenParameterSpec(size == 384 ? "secp384r1" : size == 521 ? "secp521r1" : "secp256r1"));
                } else if (params instanceof RSAKeyGenParameterSpec) {
                    generator.initialize(params);
                } else {
                    generator.initialize(size > 0 ? size : 2048);
                }
                // These are plain BouncyCastle keys: the purposes, digests, paddings and
                // authentication rules of the spec are only recorded for KeyInfo and never
                // enforced when the key is used, unlike on a device.
                KeyPair pair = generator.generateKeyPair();
                Entry e = new Entry();
                e.key = pair.getPrivate();
                e.chain = new Certificate[]{selfSigned(pair, spec)};
                e.spec = spec;
                e.keySize = pair.getPublic() instanceof RSAKey
                        ? ((RSAKey) pair.getPublic()).getModulus().bitLength()
                        : ((ECKey) pair.getPublic()).getParams().getCurve().getField().getFieldSize();
                ENTRIES.put(spec.getKeystoreAlias(), e);
                return pair;
            } catch (Exception ex) {
                throw new java.security.ProviderException(ex);
            }
        }
    }

    public static final class RsaGenerator extends PairGenerator {
        public RsaGenerator() {
            super("RSA");
        }
    }

    public static final class EcGenerator extends PairGenerator {
        public EcGenerator() {
            super("EC");
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalArgumentException("A KeyGenParameterSpec is required");
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new IllegalArgumentException("A KeyGenParameterSpec is required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("A KeyGenParameterSpec is required");
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                javax.crypto.KeyGenerator generator = javax.crypto.KeyGenerator.getInstance("AES", BC);
                int size = spec.getKeySize() > 0 ? spec.getKeySize() : 128;
                generator.init(size);
                SecretKey key = generator.generateKey();
                Entry e = new Entry();
                e.key = key;
                e.spec = spec;
                e.keySize = size;
                ENTRIES.put(spec.getKeystoreAlias(), e);
                return key;
            } catch (Exception ex) {
                throw new java.security.ProviderException(ex);
            }
        }
    }

    public static final class Factory extends KeyFactorySpi {
        @Override protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Keys are only generated inside the keystore");
        }

        @Override protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Keys are only generated inside the keystore");
        }

        @Override protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
            if (!KeyInfo.class.equals(keySpec)) {
                throw new InvalidKeySpecException("Only KeyInfo is available");
            }
            synchronized (ENTRIES) {
                for (Map.Entry<String, Entry> me : ENTRIES.entrySet()) {
                    Entry e = me.getValue();
                    if (e.key == key && e.spec != null) {
                        KeyGenParameterSpec s = e.spec;
                        // Origin is always reported as generated and the usage count as
                        // unrestricted, even for a key put with setKeyEntry, which takes over the
                        // spec of the entry it replaced; a device reports such keys as imported.
                        return keySpec.cast(new KeyInfo(me.getKey(), insideSecureHardware, KeyProperties.ORIGIN_GENERATED,
                                e.keySize, s.getKeyValidityStart(), s.getKeyValidityForOriginationEnd(),
                                s.getKeyValidityForConsumptionEnd(), s.getPurposes(), s.getEncryptionPaddings(),
                                s.getSignaturePaddings(), s.isDigestsSpecified() ? s.getDigests() : new String[0], s.getBlockModes(),
                                s.isUserAuthenticationRequired(), s.getUserAuthenticationValidityDurationSeconds(),
                                s.getUserAuthenticationType(), insideSecureHardware && s.isUserAuthenticationRequired(),
                                s.isUserAuthenticationValidWhileOnBody(), s.isUnlockedDeviceRequired(),
                                s.isUserPresenceRequired(), s.isInvalidatedByBiometricEnrollment(),
                                s.isUserConfirmationRequired(),
                                insideSecureHardware ? KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT : KeyProperties.SECURITY_LEVEL_SOFTWARE,
                                KeyProperties.UNRESTRICTED_USAGE_COUNT));
                    }
                }
            }
            throw new InvalidKeySpecException("Not a key of this keystore");
        }

        @Override protected Key engineTranslateKey(Key key) {
            return key;
        }
    }

    private static X509Certificate selfSigned(KeyPair pair, KeyGenParameterSpec spec) throws Exception {
        X500Principal subject = spec.getCertificateSubject() != null ? spec.getCertificateSubject() : new X500Principal("CN=fake");
        BigInteger serial = spec.getCertificateSerialNumber() != null ? spec.getCertificateSerialNumber() : BigInteger.ONE;
        Date notBefore = spec.getCertificateNotBefore() != null ? spec.getCertificateNotBefore() : new Date(0);
        Date notAfter = spec.getCertificateNotAfter() != null ? spec.getCertificateNotAfter() : new Date(2461449600000L);
        String signature = pair.getPrivate().getAlgorithm().startsWith("RSA") ? "SHA256withRSA" : "SHA256withECDSA";
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(
                new JcaX509v3CertificateBuilder(subject, serial, notBefore, notAfter, subject, pair.getPublic())
                        .build(new JcaContentSignerBuilder(signature).setProvider(BC).build(pair.getPrivate())));
    }
}
