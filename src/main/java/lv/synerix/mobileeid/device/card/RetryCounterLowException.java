/*
 * PasswordWrongException subtype for a low retry counter, handing message and sw unchanged to its
 * parent constructor.
 */
package lv.synerix.mobileeid.device.card;

public class RetryCounterLowException extends PasswordWrongException {

	private static final long serialVersionUID = -935869208598982012L;

	public RetryCounterLowException(String message, int sw) {
		super(message, sw);
	}

}
