/*
 * Bundles one signing operation's id, XML signature, certificate and digest algorithm with the
 * finish, cancel and fail links copied from the process data.
 */
package lv.synerix.mobileeid.device.service.tx;

import java.security.cert.X509Certificate;

class TxSignatureContext {
	String id;
	TxXmlSignature xmlSignature;	 
	X509Certificate certificate;
	String digestAlgorithm;
	String finishUrl;
	String cancelUrl;
	String failUrl;
	
	TxSignatureContext(String id, TxXmlSignature xmlSignature, X509Certificate certificate, String digestAlgorithm, TxSignatureProcessData txSignatureProcess) {
		this.id = id;
		this.xmlSignature = xmlSignature;
		this.certificate = certificate;
		this.digestAlgorithm = digestAlgorithm;
		// Copied once at construction, so later changes to the process data's links map are not
		// reflected here.
		this.finishUrl = txSignatureProcess.getFinishUrl();
		this.cancelUrl = txSignatureProcess.getCancelUrl();
		this.failUrl = txSignatureProcess.getFailUrl();
	}
}
