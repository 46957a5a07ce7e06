/*
 * Signals a blocked password. It is reported as a wrong password with no tries left.
 */
package lv.synerix.mobileeid.device.card;

public class PasswordLockedException extends PasswordWrongException {

	private static final long serialVersionUID = 4537055407096685537L;

	public PasswordLockedException(String message) {	
		// 0xc0 & 0x0f is 0, so getTriesLeft returns 0.
		super(message, 0xc0);
	}


	

}
