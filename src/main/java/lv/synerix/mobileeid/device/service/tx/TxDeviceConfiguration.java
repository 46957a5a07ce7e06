package lv.synerix.mobileeid.device.service.tx;

import java.util.Map;

public class TxDeviceConfiguration {
	
	/**
	 * Mail address for reports
	 */
	public String report_mail;
	
	public Map<String, Object> signature_profile;

	/**
	 * Default digest algorithm from the signature profile
	 */
	String getDefaultDigestAlgorithm() {
		// signature_profile must be set. Returns null if the key is absent, and fails with a cast
		// error if the value is not a String.
		return (String) this.signature_profile.get("default_digest_algorithm");
	}
}
