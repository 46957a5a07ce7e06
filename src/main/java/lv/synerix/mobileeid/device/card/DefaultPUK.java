/*
 * Password subclass whose package-level factory fixes password type 2 and a length range of 8 to
 * 12.
 */
package lv.synerix.mobileeid.device.card;

public class DefaultPUK extends Password {

	private static final long serialVersionUID = 1551957440212312339L;

	public DefaultPUK(String value, byte passwordType, int minLen, int maxLen) {
		super(value, passwordType, minLen, maxLen);
	}

	/**
	 * Each call builds a new instance.
	 */
	static Password getInstace() {
		String value = "";
		byte passwordType = 2;
		int minLen = 8;
		int maxLen = 12;
		return new DefaultPUK(value, passwordType, minLen, maxLen);
	}

}
