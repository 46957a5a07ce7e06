/*
 * CardServiceException subtype for referenced data not being found, passing the caller's message
 * and status word unchanged to scuba.
 */
package lv.synerix.mobileeid.device.card;

import net.sf.scuba.smartcards.CardServiceException;

public class ReferencedDataNotFoundException extends CardServiceException {

	private static final long serialVersionUID = -132162081272658216L;

	public ReferencedDataNotFoundException(String message, int sw) {
		super(message, sw);
	}

}
