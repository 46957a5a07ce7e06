package lv.synerix.mobileeid.device.card;

import net.sf.scuba.smartcards.CardServiceException;

/**
 * Uses the message key "paceFailed". KeyStoreApplicationService also throws it when loading the
 * keystore fails.
 */
public class PACEFailedException extends CardServiceException {


	/**
	 * Construct exception
	 * @param cause root exception
	 */
	public PACEFailedException(Throwable cause) {
		super("paceFailed", cause);
	}

}
