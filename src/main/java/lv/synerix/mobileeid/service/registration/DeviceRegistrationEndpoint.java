package lv.synerix.mobileeid.service.registration;

/**
 * Registration API address. registrationSecret, the shared HMAC key (at least 32 bytes) of the
 * registration bearer token, is set by the application; it is not part of this library.
 */
public class DeviceRegistrationEndpoint {

	public static byte[] registrationSecret;

	private static String registrationUrl;

	public static void init(String registrationUrl) {
		DeviceRegistrationEndpoint.registrationUrl = registrationUrl;
	}

	public static String getRegistrationURI() {
		return registrationUrl;
	}

	/** URI of the second request, which answers the challenge given in hex. */
	public static String getRegistrationURI(String challengeHex) {
		return registrationUrl + "/" + challengeHex;
	}
}
