/*
 * Holds the state of one registered device. The uri and token info are fixed at construction. Key
 * material, id, type, group and service addresses are filled in later through setters. Being
 * Serializable, the whole record, key bytes included, can be stored or passed as one object.
 */
package lv.synerix.mobileeid.device.card;

import java.io.Serializable;

/**
 * A device registered with the signature service. A native device holds a private key, a Tx
 * device a secret key.
 */
public class RegisteredSignatureDevice implements Serializable {

	/**
	 * An explicit serialVersionUID keeps stored instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 5126690233017394071L;

	private String uri;
	private TokenInfo tokenInfo;
	private byte[] privateKey;
	private byte[] publicKey;
	private byte[] secretKey;
	private String id;
	private String deviceType;
	private String signIdentityGroup;
	private String syncronizationUri;
	private String signatureProcessUrlBase;

	/**
	 * Only uri and tokenInfo are set here; every other field stays null until its setter runs.
	 */
	public RegisteredSignatureDevice(String uri, TokenInfo tokenInfo) {
		this.uri = uri;
		this.tokenInfo = tokenInfo;
	}

	public String getUri() {
		return uri;
	}

	public TokenInfo getTokenInfo() {
		return tokenInfo;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes to it alter this record.
	 */
	public byte[] getPrivateKey() {
		return privateKey;
	}

	/**
	 * Keeps the caller's array by reference; later changes to that array show up here.
	 */
	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}

	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}

	public byte[] getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(byte[] secretKey) {
		this.secretKey = secretKey;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getSignIdentityGroup() {
		return signIdentityGroup;
	}

	public void setSignIdentityGroup(String signIdentityGroup) {
		this.signIdentityGroup = signIdentityGroup;
	}

	public String getSyncronizationUri() {
		return syncronizationUri;
	}

	public void setSyncronizationUri(String syncronizationUri) {
		this.syncronizationUri = syncronizationUri;
	}

	public String getSignatureProcessUrlBase() {
		return signatureProcessUrlBase;
	}

	public void setSignatureProcessUrlBase(String signatureProcessUrlBase) {
		this.signatureProcessUrlBase = signatureProcessUrlBase;
	}
}
