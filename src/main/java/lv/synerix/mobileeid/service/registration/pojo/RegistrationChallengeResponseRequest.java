package lv.synerix.mobileeid.service.registration.pojo;

/**
 * Second registration request: the challenge with its signatures by the auth and sign keys.
 */
public class RegistrationChallengeResponseRequest {
	private byte[] challenge;
	private byte[] responseAuth;
	private byte[] responseSign;

	public byte[] getChallenge() {
		return challenge;
	}

	public void setChallenge(byte[] challenge) {
		this.challenge = challenge;
	}

	public byte[] getResponseAuth() {
		return responseAuth;
	}

	public void setResponseAuth(byte[] responseAuth) {
		this.responseAuth = responseAuth;
	}

	public byte[] getResponseSign() {
		return responseSign;
	}

	public void setResponseSign(byte[] responseSign) {
		this.responseSign = responseSign;
	}
}
