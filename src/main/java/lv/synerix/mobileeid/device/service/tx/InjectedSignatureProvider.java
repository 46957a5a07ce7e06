/*
 * Registers a JCA provider whose six RSA and ECDSA Signature services do not sign. Each engine
 * hashes the data fed to it and stores the digest on the InjectedPrivateKey it was initialized
 * with. It then returns bytes of the key's signature length from Serializer.generateUniqueBytes,
 * passed through CertUtil.normalizeSignature. A caller wraps a certificate with
 * InjectedPrivateKey.getInstace, initializes a Signature from this provider with that key, feeds
 * the data and calls sign. Afterwards getDigestValue on the same key gives the hash. The key
 * object is the only state the engine and the caller share.
 */
package lv.synerix.mobileeid.device.service.tx;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.cert.Certificate;
import java.security.interfaces.ECKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;
import java.util.List;

import lv.synerix.mobileeid.util.CertUtil;
import lv.synerix.mobileeid.util.Serializer;

/**
 * This class do not do signing.
 * It returns signature value bytes generated to be successivly injected in result of PKCS carrying structure.
 * 
 * 
 * This class is used for PKCS structure generation with 3rd party signer provider for exemple eu.europa.ec.markt.dss etc.
 *
 */
public final class InjectedSignatureProvider extends Provider {

	/**
	 * The digest name is taken as the text before "with", so these names must keep that form.
	 */
	private static final String ALG_SHA256_RSA = "SHA256withRSA";
	private static final String ALG_SHA384_RSA = "SHA384withRSA";
	private static final String ALG_SHA512_RSA = "SHA512withRSA";
	
	private static final String ALG_SHA256_ECDSA = "SHA256withECDSA";
	private static final String ALG_SHA384_ECDSA = "SHA384withECDSA";
	private static final String ALG_SHA512_ECDSA = "SHA512withECDSA";
	
	private static final String TYPE_SIGNATURE = "Signature";
	
	/**
	 * Used as the provider name and as its info string, so Signature.getInstance(alg,
	 * PROVIDER_NAME) finds these services once the provider is registered.
	 */
	public static final String PROVIDER_NAME = "InjectedSignatureProvider";
	
	/**
	 * Registers the services with putService and no aliases, so only these six exact names
	 * resolve.
	 */
	public InjectedSignatureProvider() {
		super(PROVIDER_NAME, 1.0, PROVIDER_NAME);
		putService(new InjectedSignatureProviderService(this, TYPE_SIGNATURE, ALG_SHA256_RSA, InjectedSignatureProviderSignature.class, null));
		putService(new InjectedSignatureProviderService(this, TYPE_SIGNATURE, ALG_SHA384_RSA, InjectedSignatureProviderSignature.class, null));
		putService(new InjectedSignatureProviderService(this, TYPE_SIGNATURE, ALG_SHA512_RSA, InjectedSignatureProviderSignature.class, null));
		
		putService(new InjectedSignatureProviderService(this, TYPE_SIGNATURE, ALG_SHA256_ECDSA, InjectedSignatureProviderSignature.class, null));
		putService(new InjectedSignatureProviderService(this, TYPE_SIGNATURE, ALG_SHA384_ECDSA, InjectedSignatureProviderSignature.class, null));
		putService(new InjectedSignatureProviderService(this, TYPE_SIGNATURE, ALG_SHA512_ECDSA, InjectedSignatureProviderSignature.class, null));
	}
	
	/**
	 * Builds each engine directly in newInstance, so the class name passed to the base constructor
	 * is never loaded by reflection.
	 */
	private final class InjectedSignatureProviderService extends Service {
		
		public InjectedSignatureProviderService(Provider provider, String type, String algorithm, Class<InjectedSignatureProviderSignature> class1, List<String> aliases) {
			super(provider, type, algorithm, class1.getName(), aliases, null);
		}
		
		/**
		 * The constructor parameter is ignored; each call gives a fresh engine bound to this
		 * service's algorithm name.
		 */
		@Override
		public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
			String type = this.getType();
			if (TYPE_SIGNATURE.equals(this.getType())) {
				return new InjectedSignatureProviderSignature(this.getAlgorithm());
			} 

			throw new NoSuchAlgorithmException("Unknown type: " + type);
		}

		/**
		 * The JCA asks this when choosing a provider for a key, so only an InjectedPrivateKey
		 * selects these services.
		 */
		@Override
		public boolean supportsParameter(Object parameter) {
			return (parameter != null && parameter instanceof InjectedPrivateKey);
		}
	}
	
	/**
	 * Holds per-instance state, so one instance should serve one signing sequence at a time.
	 */
	public static final class InjectedSignatureProviderSignature extends SignatureSpi {
		
		/**
		 * Created in engineInitSign, so engineUpdate and engineSign rely on init having run first.
		 */
		private MessageDigest digest;
		/**
		 * The digest is written back into this key on each sign.
		 */
		private InjectedPrivateKey privateKey;
		private String algorithm;
		
		/**
		 * Algorithm is not passed in engineInitSign(PrivateKey privateKey), so it is given here.
		 */
		InjectedSignatureProviderSignature(String algorithm) {
			this.algorithm = algorithm;
		}
		
		/**
		 * Verification is not supported; only the signing side is implemented.
		 */
		@Override
		protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
			throw new UnsupportedOperationException("engineInitVerify unsupported");
		}
		
		/**
		 * Rejects a null key or any key that is not an InjectedPrivateKey with
		 * InvalidKeyException. It then creates a new digest, so re-initializing discards any data
		 * already fed in.
		 */
		@Override
		protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
			
			if (privateKey == null)
				throw new InvalidKeyException("PrivateKey can not be null");
			
			if (!(privateKey instanceof InjectedPrivateKey))
				throw new InvalidKeyException("Invalid PrivateKey: " + privateKey.getClass().getName());
			
			this.privateKey = (InjectedPrivateKey) privateKey;
			
			try {				
				// For example, "SHA384withECDSA" gives "SHA384". If no provider offers that name,
				// the failure is reported as InvalidKeyException.
				String digestAlgorithm = algorithm.split("with")[0];			
				digest = MessageDigest.getInstance(digestAlgorithm);
			} catch (NoSuchAlgorithmException e) {
				throw new InvalidKeyException(e.getMessage());
			}
		}
		

		/**
		 * digest() also resets the digest, so a later sign on the same engine hashes only new
		 * data. The key keeps just the latest digest.
		 */
		@Override
		protected byte[] engineSign() throws SignatureException  {
			//digest value injected		
			this.privateKey.digestValue = digest.digest();
			/*
			 * Signature value returned to be successivly injected in result of PKCS carrying structure
			 */
			byte[] sigValue = Serializer.generateUniqueBytes(privateKey.getSignatureLength());
			// Any failure from the normalization step is wrapped in a SignatureException.
			try {
				return CertUtil.normalizeSignature(sigValue, this.privateKey.getPublicKey());
			} catch (Exception ex) {
				throw new SignatureException(ex);
			}
		}
		

		@Override
		protected boolean engineVerify(byte[] data) throws SignatureException {
			throw new UnsupportedOperationException("engineVerify unsupported");
			
		}

		/**
		 * Both update forms feed the data straight into the digest; nothing else is buffered.
		 */
		@Override
		protected void engineUpdate(byte data) throws SignatureException {
			digest.update(data);
		}

		@Override
		protected void engineUpdate(byte[] data, int off, int len) throws SignatureException {
			digest.update(data, off, len);
		}

		@Override
		protected Object engineGetParameter(String param) throws InvalidParameterException {
			throw new UnsupportedOperationException("engineSetParameter unsupported");
		}

		@Override
		protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
			throw new UnsupportedOperationException("engineSetParameter unsupported");
		}
		
	}
	
	/**
	 * Stands in the private-key role only to carry a certificate and receive the digest.
	 * getEncoded and getFormat return null.
	 */
	public static abstract class InjectedPrivateKey implements PrivateKey {	
		protected byte[] digestValue;
		protected Certificate certificate;

		protected InjectedPrivateKey(Certificate certificate) {
			this.certificate = certificate;
		}
		
		/**
		 * Picks the subclass by the certificate's public key type. It returns null for keys that
		 * are neither RSA nor EC, so callers must check the result.
		 */
		public static InjectedPrivateKey getInstace(Certificate certificate) {
			
			PublicKey pub = certificate.getPublicKey();
			
			if (pub instanceof RSAPublicKey)
				return new InjectedRSAKey(certificate);
			else if (pub instanceof ECPublicKey) {
				return new InjectedECKey(certificate);
			} else {
				return null;
			}
		}
		
		Certificate getCertificate() {
			return certificate;
		}
		
		/**
		 * Read from the certificate on every call rather than cached.
		 */
		PublicKey getPublicKey() {
			return this.certificate.getPublicKey();
		}
		
		/**
		 * Reports the public key's algorithm, such as "RSA" or "EC".
		 */
		@Override
		public String getAlgorithm() {
			return getPublicKey().getAlgorithm();
		}

		/**
		 * Digest value computed by the last engineSign call.
		 */
		public byte[] getDigestValue() {
			return digestValue;
		}
		
		@Override
		public byte[] getEncoded() {
			return null;
		}

		@Override
		public String getFormat() {
			return null;
		}
		
		/**
		 * Gives the number of bytes engineSign generates.
		 */
		public abstract int getSignatureLength();
		
		/**
		 * Exposes the modulus from the certificate so the key looks like an RSA key to callers.
		 */
		static class InjectedRSAKey extends  InjectedPrivateKey implements RSAKey {

			InjectedRSAKey(Certificate certificate) {
				super(certificate);
			}

			@Override
			public BigInteger getModulus() {
				return ((RSAPublicKey)getPublicKey()).getModulus();
			}

			/**
			 * For example, a 2048-bit modulus gives 2048 / 8 = 256 bytes.
			 */
			@Override
			public int getSignatureLength() {
				return getModulus().bitLength() / 8;
			}

			@Override
			public AlgorithmParameterSpec getParams() {
				return null;
			}
		}
		
		static class InjectedECKey extends  InjectedPrivateKey implements ECKey {
			
			private static final long serialVersionUID = -1355135121091524029L;

			InjectedECKey(Certificate certificate) {
				super(certificate);
			}
			
			@Override
			public ECParameterSpec getParams() {
				return ((ECPublicKey)getPublicKey()).getParams();
			}

			@Override
			public int getSignatureLength() {
				// Two order-sized halves, e.g. a 256-bit order gives 32 * 2 = 64 bytes, and a
				// 521-bit order gives 66 * 2 = 132 bytes.
				return (getParams().getOrder().bitLength() + 7) / 8 * 2;
			}
		}
	}
	
}
