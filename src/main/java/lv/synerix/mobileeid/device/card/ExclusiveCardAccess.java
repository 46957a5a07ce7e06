/*
 * Abstracts a scuba card connection. Callers bracket multi-command exchanges with beginExclusive
 * and endExclusive, as the other card classes here do. It also exposes the underlying CardService.
 */
package lv.synerix.mobileeid.device.card;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

public interface ExclusiveCardAccess {

	public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException;

	public void open() throws CardServiceException;

	public void close();

	public boolean isOpen();

	public void beginExclusive() throws Exception;

	/**
	 * Though it has no public keyword, this is public like every interface method.
	 */
	void endExclusive() throws Exception;

	public byte[] getHistoricalBytes();

	public boolean isConnectionLost(Exception e);

	public CardService getService();

}
