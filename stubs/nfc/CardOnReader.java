/*
 * Stand-in for a device: an ISO-DEP contactless card (an ICAO chip) held to the phone's NFC
 * reader. A Robolectric shadow of IsoDep, registered by a test with
 * @Config(shadows = CardOnReader.class), on top of Robolectric's own (ShadowIsoDep): what
 * IsoDep.transceive sends goes to the card placed with place() (e.g. icao.SoftwareIcaoCard) and
 * its answer comes back. A card taken away, or one that leaves the field after the given number of
 * exchanges, ends the next exchange with TagLostException, as Android does.
 */
package nfc;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.io.IOException;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CommandAPDU;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@Implements(IsoDep.class)
public class CardOnReader extends ShadowIsoDep {
	private static final int ISO_DEP = 3; // android.nfc.tech.TagTechnology.ISO_DEP
	private static CardService card;
	private static int exchangesLeft;

	/** Puts the card in the field for the given number of exchanges and returns the tag the reader sees. */
	public static Tag place(CardService card, int exchanges) {
		CardOnReader.card = card;
		exchangesLeft = exchanges;
		return Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {ISO_DEP}, new Bundle[] {new Bundle()}, 0);
	}

	/** Whether the card has left the field (an exchange was tried after its last one). */
	public static boolean left() {
		return exchangesLeft < 0;
	}

	@Override
	@Implementation
	protected void connect() throws IOException {
		if (card == null)
			throw new TagLostException();
		super.connect();
		try {
			card.open();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	@Override
	@Implementation
	protected byte[] transceive(byte[] command) throws IOException {
		if (card == null || exchangesLeft-- <= 0)
			throw new TagLostException("Tag was lost.");
		try {
			return card.transmit(new CommandAPDU(command)).getBytes();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
