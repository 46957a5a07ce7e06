/*
 * Adapts an Android ISO-DEP tag to the SCUBA CardService interface so that APDU-based card code
 * can talk to a document over NFC. The intended order is construct, then open, then any number of
 * transmit calls, then close. The constructor wraps the tag, open connects and sets the timeout,
 * and transmit sends raw command bytes, logs both directions in hex and wraps the reply. The same
 * object also serves as the ExclusiveCardAccess, handing itself out as the card service.
 */
package com.brivelia.mobileidlib.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.brivelia.mobileidlib.logs.Logger;

import lv.synerix.mobileeid.device.card.ExclusiveCardAccess;
import lv.synerix.mobileeid.device.card.TransmissionFailedException;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;
import net.sf.scuba.util.Hex;

public class NfcCardService extends CardService implements ExclusiveCardAccess
{
    private static final String LOG_TAG = "NfcCardService";

    private final Logger logger;
    private IsoDep isoDep;

    public NfcCardService(Logger logger, Tag tag)
    {
        this.logger = logger;
        // IsoDep.get yields null for a tag without ISO-DEP, and that case is turned into a
        // RuntimeException, so a constructed instance always starts with a non-null isoDep.
        this.isoDep = IsoDep.get(tag);
        if (this.isoDep == null)
            throw new RuntimeException("ISO-DEP not supported: " + tag);
    }

    @Override
    public void open() throws CardServiceException
    {
        try {
            isoDep.connect();
            // The timeout is in milliseconds, so each transceive may block for up to 60 seconds.
            isoDep.setTimeout(60000);
        }
        catch (Exception e) {
            // Connect or timeout failures are rethrown as the checked CardServiceException, with
            // the original exception kept as the cause.
            throw new CardServiceException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isOpen()
    {
        return isoDep.isConnected();
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU commandAPDU) throws CardServiceException
    {
        try {
            byte[] command = commandAPDU.getBytes();
            logger.log(LOG_TAG, "transmit: data: " + Hex.bytesToHexString(command));
            // transceive blocks until the card answers or the timeout above expires.
            byte[] response = isoDep.transceive(command);
            logger.log(LOG_TAG, "transmit: response: " + Hex.bytesToHexString(response));
            return new ResponseAPDU(response);
        }
        catch (Exception e) {
            // The failure is logged first, then rethrown as TransmissionFailedException with the
            // cause kept, so callers can tell a transport failure apart.
            logger.log(e);
            throw new TransmissionFailedException(e.getMessage(), e);
        }
    }

    @Override
    public byte[] getATR()
    {
        // The historical bytes are returned in place of an ATR, so this gives the same value as
        // getHistoricalBytes.
        return isoDep.getHistoricalBytes();
    }

    @Override
    public void close()
    {
        if (isoDep != null) {
            try {
                isoDep.close();
            }
            catch (Exception e) {
                logger.log(e);
            }
        }
        // The field is cleared even when close throws, and a second close skips the null check, so
        // calling close twice does nothing more.
        isoDep = null;
    }

    @Override
    public boolean isConnectionLost(Exception e)
    {
        // The result depends only on the current connection state of the tag.
        return !isoDep.isConnected();
    }

    public int getMaxTransceiveLength()
    {
        return isoDep.getMaxTransceiveLength();
    }

    @Override
    public byte[] getHistoricalBytes()
    {
        return isoDep.getHistoricalBytes();
    }

    /**
     * A null-tolerant helper, so cleanup code can call it whether or not construction succeeded.
     */
    public static void close(NfcCardService nfcCardService)
    {
        if (nfcCardService != null) {
            nfcCardService.close();
        }
    }

    @Override
    public CardService getService()
    {
        return this;
    }

    @Override
    public void beginExclusive() throws Exception
    {
    }

    @Override
    public void endExclusive() throws Exception
    {
    }
}
