/*
 * Certificate and signature helpers for signing. They parse DER with the Bouncy Castle provider,
 * classify certificates by key usage, name hash and JCA signature algorithms, and convert ECDSA
 * signatures between raw r||s and DER. Every EC or RSA choice rests on whether the public key
 * implements ECKey.
 */
package lv.synerix.mobileeid.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECKey;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.BigIntegers;

public final class CertUtil {

	/** Certificates are parsed by Bouncy Castle, so EC keys are BC ECPublicKey instances. */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	/**
	 * Object identifier of the clientAuth extended key usage.
	 */
	private static final String EKU_CLIENT_AUTH = "1.3.6.1.5.5.7.3.2";
	/**
	 * Indexes into the array from getKeyUsage, which follows the X.509 KeyUsage bit order.
	 */
	private static final int KU_DIGITAL_SIGNATURE = 0;
	private static final int KU_NON_REPUDIATION = 1;

	private CertUtil() {}

	public static X509Certificate generateCertificate(byte[] der) throws CertificateException, NoSuchProviderException {
		// The provider instance is passed directly and need not be registered in Security. The
		// result is cast to X509Certificate.
		return (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new ByteArrayInputStream(der));
	}

	/** Key usage nonRepudiation (contentCommitment). */
	public static boolean isSigningCertificate(X509Certificate cert) {
		boolean[] ku = cert.getKeyUsage();
		// getKeyUsage returns null when the extension is absent, so such a certificate is never
		// treated as a signing certificate.
		return ku != null && ku[KU_NON_REPUDIATION];
	}

	/** digitalSignature without nonRepudiation, or extended key usage clientAuth. */
	public static boolean isAuthenticationCertificate(X509Certificate cert) throws CertificateParsingException {
		boolean[] ku = cert.getKeyUsage();
		// A certificate with both digitalSignature and nonRepudiation set fails this test. It
		// counts as authentication only through the clientAuth check below.
		if (ku != null && ku[KU_DIGITAL_SIGNATURE] && !ku[KU_NON_REPUDIATION])
			return true;
		List<String> eku = cert.getExtendedKeyUsage();
		// getExtendedKeyUsage returns null when the extension is absent, which gives false.
		return eku != null && eku.contains(EKU_CLIENT_AUTH);
	}

	/** Hash algorithm from the digest length. */
	public static ASN1ObjectIdentifier detectAlgorithmFromDigest(byte[] digest) {
		// The length alone picks the algorithm. A 32-byte digest gives SHA-256 and a 48-byte one
		// SHA-384; any other length, including empty, throws IllegalArgumentException.
		switch (digest.length) {
			case 20: return OIWObjectIdentifiers.idSHA1;
			case 28: return NISTObjectIdentifiers.id_sha224;
			case 32: return NISTObjectIdentifiers.id_sha256;
			case 48: return NISTObjectIdentifiers.id_sha384;
			case 64: return NISTObjectIdentifiers.id_sha512;
			default: throw new IllegalArgumentException("Unknown digest length: " + digest.length);
		}
	}

	public static String getKeyAlgorithm(X509Certificate cert) {
		// Any key that does not implement ECKey is named RSA.
		return cert.getPublicKey() instanceof ECKey ? "EC" : "RSA";
	}

	/** JCA signature name, e.g. NONEwithECDSA or SHA256withRSA. */
	public static String getSignatureAlgorithm(X509Certificate cert, String digestName) {
		// For an EC certificate and "SHA256" this gives "SHA256withECDSA"; for an RSA certificate
		// and "NONE" it gives "NONEwithRSA".
		return digestName + "with" + ("EC".equals(getKeyAlgorithm(cert)) ? "ECDSA" : "RSA");
	}

	/** DER SEQUENCE { r, s } to r||s, each half the size of the curve order. */
	public static byte[] ecdsaSignatureFromASN1(byte[] der, PublicKey publicKey) {
		// The size is the curve order's byte length, rounded up. A 256-bit order gives 32, so the
		// result is 64 bytes; a 521-bit order gives (521 + 7) / 8 = 66.
		int size = (((ECKey) publicKey).getParams().getOrder().bitLength() + 7) / 8;
		ASN1Sequence seq = ASN1Sequence.getInstance(der);
		BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
		BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
		// asUnsignedByteArray left-pads each value with zeros to the size and drops DER's sign
		// byte. It throws if a value needs more bytes than that.
		return ByteUtil.concat(BigIntegers.asUnsignedByteArray(size, r), BigIntegers.asUnsignedByteArray(size, s));
	}

	/** r||s to DER SEQUENCE { r, s }. */
	public static byte[] ecdsaSignatureToASN1(byte[] raw, byte[] publicKeyEncoded) throws IOException {
		// The raw form is split exactly in half. A 64-byte input gives r from bytes 0 to 31 and s
		// from bytes 32 to 63.
		int half = raw.length / 2;
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Sign 1 reads each half as positive, so DER adds a leading zero byte when the top bit is
		// set.
		v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(raw, 0, half))));
		v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(raw, half, raw.length))));
		return new DERSequence(v).getEncoded();
	}

	/** EC signatures r||s become DER; RSA signatures stay as they are. */
	public static byte[] normalizeSignature(byte[] signature, PublicKey publicKey) throws IOException {
		// Only EC keys are converted, because RSA signatures have no r||s form.
		if (publicKey instanceof ECKey)
			return ecdsaSignatureToASN1(signature, publicKey.getEncoded());
		return signature;
	}
}
