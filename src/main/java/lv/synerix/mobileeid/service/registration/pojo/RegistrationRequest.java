/*
 * Gathers the fields of the first registration request at construction and exposes them read-only.
 * Only the proxy key is transformed: it is turned into its encoded bytes at once, so the object
 * holds plain data.
 */
package lv.synerix.mobileeid.service.registration.pojo;

import java.security.PublicKey;
import java.util.Map;

import lv.synerix.mobileeid.MobileEidConstants;

/**
 * First registration request: the proxy's public key (X.509 SubjectPublicKeyInfo) and the token's
 * certificates as id to DER.
 */
public class RegistrationRequest {
	private MobileEidConstants.ProxyOS proxyOS;
	private byte[] proxyPublicKey;
	/**
	 * Each certificate is a single id-to-DER pair held as a Map.Entry, not a map.
	 */
	private Map.Entry<String, byte[]> authCert;
	private Map.Entry<String, byte[]> signCert;
	private Map<String, String> deviceProperties;

	public RegistrationRequest(MobileEidConstants.ProxyOS proxyOS, PublicKey proxyPublicKey, Map.Entry<String, byte[]> authCert, Map.Entry<String, byte[]> signCert, Map<String, String> deviceProperties) {
		this.proxyOS = proxyOS;
		// A null key throws NullPointerException here, before any other field is used.
		this.proxyPublicKey = proxyPublicKey.getEncoded();
		this.authCert = authCert;
		this.signCert = signCert;
		this.deviceProperties = deviceProperties;
	}

	public MobileEidConstants.ProxyOS getProxyOS() {
		return proxyOS;
	}

	public byte[] getProxyPublicKey() {
		return proxyPublicKey;
	}

	public Map.Entry<String, byte[]> getAuthCert() {
		return authCert;
	}

	public Map.Entry<String, byte[]> getSignCert() {
		return signCert;
	}

	public Map<String, String> getDeviceProperties() {
		return deviceProperties;
	}
}
