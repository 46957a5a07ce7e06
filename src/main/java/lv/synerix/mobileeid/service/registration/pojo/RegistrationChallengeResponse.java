package lv.synerix.mobileeid.service.registration.pojo;

/**
 * Answer to the first registration request: the challenge and the ids of the certificates whose
 * keys must sign it.
 */
public class RegistrationChallengeResponse {
	private byte[] challenge;
	private String authCertId;
	private String signCertId;

	public byte[] getChallenge() {
		return challenge;
	}

	public String getAuthCertId() {
		return authCertId;
	}

	public String getSignCertId() {
		return signCertId;
	}
}
