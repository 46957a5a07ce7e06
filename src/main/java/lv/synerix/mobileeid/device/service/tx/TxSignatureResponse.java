/*
 * Response carrying a Base64 signature, its algorithm name and, optionally, a signer identity of
 * type "pki:x509" holding the Base64 certificate.
 */
package lv.synerix.mobileeid.device.service.tx;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TxSignatureResponse {

	/**
	 * Подпись (в формате base64) по предоставленным данным.
 	 */
	public String value;
	
	/**
	 * Алгоритм подписи (напр. RSA-SHA-256).
	 */
	public String signature_algorithm;
	
	public Map<String, Object> sign_identity;
	
	TxSignatureResponse(String base64Signature, String signatureAlgorithm, String base64Certificate) {
		this.value = base64Signature;
		this.signature_algorithm = signatureAlgorithm;
		// With no certificate, sign_identity stays null.
		if (base64Certificate != null) {
			this.sign_identity = new HashMap<>();
			this.sign_identity.put("type", "pki:x509");
			this.sign_identity.put("details", Collections.singletonMap("certificate", base64Certificate));
		}
	}
}
