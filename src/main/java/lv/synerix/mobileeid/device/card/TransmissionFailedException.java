/*
 * Card service error for a failed transmission, carrying a message and its cause.
 */
package lv.synerix.mobileeid.device.card;

import net.sf.scuba.smartcards.CardServiceException;

public class TransmissionFailedException extends CardServiceException {

	public TransmissionFailedException(String message, Throwable cause) {
		super(message, cause);
	}

}
