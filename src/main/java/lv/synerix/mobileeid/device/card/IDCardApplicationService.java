/*
 * Declares what a card's token application offers over its certificates and PINs: hash signing,
 * PIN change and unblocking, token information and a support check.
 */
package lv.synerix.mobileeid.device.card;

public interface IDCardApplicationService {
	public byte[] computeSignature(TokenCertificate tokenCertificate, String pinId, byte[] hash, String hashAlgorith)
			throws Exception;

	public void changePin(TokenCertificate tokenCertificate, String oldPin, String newPin, String pinId)
			throws Exception;

	public void unlockPin(TokenCertificate tokenCertificate, String puk, String newPin, String pinId) throws Exception;

	public TokenInfo getTokenInfo(String device) throws Exception;

	public boolean checkCardSupported() throws TransmissionFailedException, Exception;

}
