/*
 * Card service error for a wrong parameter, carrying only a message.
 */
package lv.synerix.mobileeid.device.card;

import net.sf.scuba.smartcards.CardServiceException;

public class WrongParameterException extends CardServiceException {

	public WrongParameterException(String message){
		super(message);
	}

}
