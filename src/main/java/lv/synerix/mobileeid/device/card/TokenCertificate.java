/*
 * Serializable description of one certificate on a token. It holds its location fields, the key
 * id, the PIN and unlock password, and the encoded certificate. The parsed X509Certificate is kept
 * out of JSON and rebuilt on demand from certEncoded. keyAlg is taken from the certificate's
 * public key, and computeSignature uses it to choose between EC and PKCS#1 signing.
 */
package lv.synerix.mobileeid.device.card;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import lv.synerix.mobileeid.util.CertUtil;

public class TokenCertificate implements Serializable{

	private static final long serialVersionUID = 7644898549007754494L;
	
	private String adf;
	
	private byte[] path;
	
	private String id;

	/**
	 * This is the form that survives serialization; getCertificate rebuilds the parsed certificate
	 * from it.
	 */
	private byte[] certEncoded;
	
	private Password password;
	
	private Password unlockPassword;
	
	private byte ref;
	
	private String keyAlg;
	
	/**
	 * Not written to JSON, so after deserialization it is null until getCertificate runs.
	 */
	@JsonIgnore
	private X509Certificate certificate;

	public TokenCertificate() {
		super();
	}

	/**
	 * The certificate must not be null, because its encoding and key algorithm are read here.
	 */
	public TokenCertificate(String adf, byte[] path, String id, X509Certificate certificate, Password password, byte ref) throws CertificateEncodingException {
		super();
		this.adf = adf;
		this.path = path;
		this.id = id;
		this.certEncoded = certificate.getEncoded();
		this.password = password;
		this.ref = ref;
		this.keyAlg = certificate.getPublicKey().getAlgorithm();
		this.certificate = certificate;
	}
	@JsonIgnore
	public X509Certificate getCertificate() throws CertificateException, NoSuchProviderException {
		if(this.certificate == null){
			// Parses the stored encoding once and caches the result for later calls.
			this.certificate = CertUtil.generateCertificate(certEncoded);
		}
		return this.certificate;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdf() {
		return adf;
	}

	public void setAdf(String adf) {
		this.adf = adf;
	}

	public byte[] getPath() {
		return path;
	}

	public void setPath(byte[] path) {
		this.path = path;
	}

	public Password getPassword() {
		return password;
	}

	public void setPassword(Password password) {
		this.password = password;
	}

	/**
	 * 
	 * @return PUK
	 */
	public Password getUnlockPassword() {
		// When no unlock password has been set, the instance from DefaultPUK.getInstace() is
		// returned instead of null.
		return unlockPassword == null? DefaultPUK.getInstace() : unlockPassword;
	}

	/**
	 * @param unlockPassword the unlockPassword to set
	 */
	public void setUnlockPassword(Password unlockPassword) {
		this.unlockPassword = unlockPassword;
	}

	public byte getRef() {
		return ref;
	}

	public void setRef(byte ref) {
		this.ref = ref;
	}

	
	
	/**
	 * @return the encoded X509 cert
	 */
	public byte[] getCertEncoded() {
		return certEncoded;
	}

	/**
	 * @param certEncoded the encoded X509 cert
	 */
	public void setCertEncoded(byte[] certEncoded) {
		// Setting a new encoding does not clear a certificate that is already cached.
		this.certEncoded = certEncoded;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}
	


}
