/*
 * Card failure caused by a wrong password. It carries the number of remaining tries taken from a
 * status value.
 */
package lv.synerix.mobileeid.device.card;

import net.sf.scuba.smartcards.CardServiceException;

public class PasswordWrongException extends CardServiceException {

	private static final long serialVersionUID = -4582339351471328040L;

	private int triesLeft;
	
	public PasswordWrongException(String message, int triesLeft) {
		super(message);
		// Keeps only the low nibble; for example, 0x63 becomes 3.
		this.triesLeft = triesLeft & 0x0f;
	}

	/**
	 * @return the triesLeft
	 */
	public int getTriesLeft() {
		return triesLeft;
	}


	

}
