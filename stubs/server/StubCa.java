/*
 * Part of the stand-in for the identity provider's server (IdentityServer), used by the tests and
 * the start command. Its certificate authority: loaded from a PEM certificate and a PKCS#8 PEM key,
 * it issues the server's TLS certificate and the identity certificates over the device's keys, and
 * checks signatures over digests (PKCS#1 v1.5 DigestInfo, or ECDSA).
 */
package server;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Date;

/**
 * Both tlsKeyStore and issue go through builder, which sets a random positive serial and a start
 * time one hour back, and then through sign, which picks SHA256withRSA for an RSA CA key and
 * SHA256withECDSA for any other. The static helpers need no CA instance: publicKey tries RSA and
 * then EC, and verifyDigest turns any exception into false.
 */
final class StubCa {
    private static final SecureRandom RANDOM = new SecureRandom();

    final X509Certificate cert;
    final PrivateKey key;

    StubCa(Path certPem, Path keyPem) throws Exception {
        cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem(certPem)));
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(pem(keyPem));
        key = KeyFactory.getInstance(cert.getPublicKey().getAlgorithm()).generatePrivate(spec);
    }

    private static byte[] pem(Path file) throws Exception {
        String text = Files.readString(file).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(text);
    }

    /** A key store holding a fresh TLS key and its certificate for localhost/127.0.0.1, chained to the CA. */
    KeyStore tlsKeyStore(char[] password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        JcaX509v3CertificateBuilder builder = builder(pair.getPublic(), "localhost", new Date(System.currentTimeMillis() + 365L * 86400000L));
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                new GeneralName(GeneralName.dNSName, "localhost"), new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tls", pair.getPrivate(), password, new X509Certificate[]{sign(builder), cert});
        return store;
    }

    /** An end-entity certificate over publicKey: CN = owner, valid until notAfter, with the given KeyUsage bits (digitalSignature adds clientAuth). */
    X509Certificate issue(PublicKey publicKey, String owner, Date notAfter, int keyUsage) throws Exception {
        JcaX509v3CertificateBuilder builder = builder(publicKey, owner, notAfter);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        if ((keyUsage & KeyUsage.digitalSignature) != 0) {
            // the authentication certificate also serves TLS client authentication (the RegApp OTP token)
            builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth));
        }
        return sign(builder);
    }

    private JcaX509v3CertificateBuilder builder(PublicKey publicKey, String cn, Date notAfter) {
        return new JcaX509v3CertificateBuilder(cert, new BigInteger(63, RANDOM).add(BigInteger.ONE),
                new Date(System.currentTimeMillis() - 3600000L), notAfter, new X500Name("CN=" + cn), publicKey);
    }

    private X509Certificate sign(JcaX509v3CertificateBuilder builder) throws Exception {
        String algorithm = "RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA";
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder(algorithm).build(key)));
    }

    static PublicKey publicKey(byte[] spki) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(spki);
        try {
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception notRsa) {
            return KeyFactory.getInstance("EC").generatePublic(spec);
        }
    }

    static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** "sha256", "SHA-256", "rsa-sha256", "ecdsa-sha256" → the JCA digest name. */
    static String digestName(String algorithm) {
        String bits = algorithm.toLowerCase().replaceAll(".*sha-?", "");
        return "1".equals(bits) ? "SHA-1" : "SHA-" + bits;
    }

    static byte[] hash(String algorithm, byte[] data) throws Exception {
        return MessageDigest.getInstance(digestName(algorithm)).digest(data);
    }

    /**
     * True if signature is the key's signature over the precomputed digest: RSA PKCS#1 v1.5 over the
     * DigestInfo, or ECDSA (DER, or r||s when p1363).
     */
    static boolean verifyDigest(PublicKey key, String algorithm, byte[] digest, byte[] signature, boolean p1363) {
        try {
            Signature verifier;
            byte[] data = digest;
            if ("RSA".equals(key.getAlgorithm())) {
                String name = digestName(algorithm);
                AlgorithmIdentifier id = new AlgorithmIdentifier("SHA-1".equals(name) ? OIWObjectIdentifiers.idSHA1
                        : "SHA-384".equals(name) ? NISTObjectIdentifiers.id_sha384
                        : "SHA-512".equals(name) ? NISTObjectIdentifiers.id_sha512 : NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
                data = new DigestInfo(id, digest).getEncoded("DER");
                verifier = Signature.getInstance("NONEwithRSA");
            } else {
                verifier = Signature.getInstance(p1363 ? "NONEwithECDSAinP1363Format" : "NONEwithECDSA");
            }
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }
}
