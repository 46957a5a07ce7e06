/*
 * Checked exception for an unsupported card, always carrying the fixed message "cardNotSupported".
 */
package lv.synerix.mobileeid.device.card;

public class CardNotSupportedException extends Exception {

	private static final long serialVersionUID = 9197858930344249179L;
	public CardNotSupportedException() {
		super("cardNotSupported");
	}

}
