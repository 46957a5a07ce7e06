/*
 * Stand-in for a device: an ICAO 9303 travel-document chip (eMRTD) as the app reaches it over NFC.
 * A software card behind a scuba CardService, handed to ICAOApplicationService as the app hands
 * its NfcCardService. It answers SELECT of the eMRTD applet, does card-side BAC (GET CHALLENGE,
 * MUTUAL AUTHENTICATE) with the key of its own MRZ, then serves the given EF.DG1 and EF.SOD by
 * SELECT/READ BINARY under 3DES secure messaging (jmrtd key derivation and SSC, BC ISO 9797 MAC).
 */
package icao;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import lv.synerix.mobileeid.device.card.ExclusiveCardAccess;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;
import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.protocol.BACProtocol;
import org.jmrtd.protocol.DESedeSecureMessagingWrapper;

/**
 * Keeps its BAC state in fields shared by the handlers: GET CHALLENGE stores rndIcc, which MUTUAL
 * AUTHENTICATE must find and match before it sets the session keys and the counter. A non-null
 * ksMac means a session is open, and transmit then sends CLA 0x0C commands to secure(); a plain
 * command or a failed MAC clears it. The counter goes up once per command and once per answer, and
 * selected carries the file chosen by SELECT to READ BINARY.
 */
public class SoftwareIcaoCard extends CardService implements ExclusiveCardAccess {
	private static final byte[] MRTD_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, byte[]> files = new HashMap<>();
	private final byte[] keySeed;
	private boolean open;
	private byte[] rndIcc, selected;
	private SecretKey ksEnc, ksMac;
	private long ssc;

	public SoftwareIcaoCard(DG1File dg1, SODFile sod) throws GeneralSecurityException {
		MRZInfo mrz = dg1.getMRZInfo();
		keySeed = BACProtocol.computeKeySeedForBAC(new BACKey(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry()));
		files.put((int) PassportService.EF_DG1, dg1.getEncoded());
		files.put((int) PassportService.EF_SOD, sod.getEncoded());
	}

	@Override
	public ResponseAPDU transmit(CommandAPDU c) throws CardServiceException {
		try {
			if (ksMac != null && c.getCLA() == 0x0C)
				return secure(c);
			ksMac = null; // a plain command ends secure messaging
			switch (c.getINS()) {
				case 0xA4: return sw(c.getP1() == 4 && Arrays.equals(c.getData(), MRTD_AID) ? 0x9000 : 0x6A82, new byte[0]);
				case 0x84: rndIcc = bytes(8); return sw(0x9000, rndIcc);
				case 0x82: return mutualAuthenticate(c.getData());
				default: return sw(0x6D00, new byte[0]);
			}
		} catch (Exception e) {
			throw new CardServiceException(e.getMessage(), e);
		}
	}

	private ResponseAPDU mutualAuthenticate(byte[] data) throws GeneralSecurityException {
		SecretKey kEnc = Util.deriveKey(keySeed, Util.ENC_MODE), kMac = Util.deriveKey(keySeed, Util.MAC_MODE);
		byte[] eIfd = Arrays.copyOf(data, 32);
		if (rndIcc == null || data.length != 40 || !Arrays.equals(mac(kMac, eIfd), Arrays.copyOfRange(data, 32, 40)))
			return sw(0x6300, new byte[0]);
		byte[] s = crypt(Cipher.DECRYPT_MODE, kEnc, eIfd);
		if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc))
			return sw(0x6300, new byte[0]);
		byte[] rndIfd = Arrays.copyOf(s, 8), kIcc = bytes(16), seed = new byte[16];
		for (int i = 0; i < 16; i++)
			seed[i] = (byte) (s[16 + i] ^ kIcc[i]);
		byte[] eIcc = crypt(Cipher.ENCRYPT_MODE, kEnc, concat(rndIcc, rndIfd, kIcc));
		ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
		ksMac = Util.deriveKey(seed, Util.MAC_MODE);
		ssc = BACProtocol.computeSendSequenceCounter(rndIcc, rndIfd);
		return sw(0x9000, concat(eIcc, mac(kMac, eIcc)));
	}

	/** Unwraps an SM command (DO87 data, DO97 Le, DO8E MAC), runs it, wraps the answer (DO87, DO99, DO8E). */
	private ResponseAPDU secure(CommandAPDU c) throws Exception {
		byte[] d = c.getData(), do87 = null, header = {(byte) c.getCLA(), (byte) c.getINS(), (byte) c.getP1(), (byte) c.getP2()};
		int le = 0, i = 0;
		ssc++;
		while (i < d.length && d[i] != (byte) 0x8E) {
			int hdr = d[i + 1] == (byte) 0x81 ? 3 : 2, len = d[i + hdr - 1] & 0xFF;
			if (d[i] == (byte) 0x87) do87 = Arrays.copyOfRange(d, i + hdr + 1, i + hdr + len);
			if (d[i] == (byte) 0x97) le = d[i + hdr] == 0 ? 256 : d[i + hdr] & 0xFF;
			i += hdr + len;
		}
		if (i + 10 != d.length || !Arrays.equals(mac(ksMac, concat(counter(), Util.pad(header, 8), Arrays.copyOf(d, i))), Arrays.copyOfRange(d, i + 2, i + 10))) {
			ksMac = null;
			return sw(0x6988, new byte[0]);
		}
		ResponseAPDU r = execute(c.getINS(), (c.getP1() << 8) | c.getP2(), do87 == null ? new byte[0] : Util.unpad(crypt(Cipher.DECRYPT_MODE, ksEnc, do87)), le);
		ssc++;
		byte[] out = r.getData().length == 0 ? new byte[0] : tlv(0x87, concat(new byte[] {1}, crypt(Cipher.ENCRYPT_MODE, ksEnc, Util.pad(r.getData(), 8))));
		out = concat(out, tlv(0x99, new byte[] {(byte) r.getSW1(), (byte) r.getSW2()}));
		return sw(0x9000, concat(out, tlv(0x8E, mac(ksMac, concat(counter(), out)))));
	}

	private ResponseAPDU execute(int ins, int p1p2, byte[] data, int le) {
		if (ins == 0xA4) {
			selected = data.length == 2 ? files.get(((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) : null;
			return sw(selected != null ? 0x9000 : 0x6A82, new byte[0]);
		}
		if (ins != 0xB0)
			return sw(0x6D00, new byte[0]);
		// P1P2 is always taken as the offset, so a READ BINARY that names a short file identifier
		// (P1 bit 8 set, as ISO 7816-4 allows) gets an error status here instead of file data.
		if (selected == null || p1p2 > selected.length)
			return sw(selected == null ? 0x6986 : 0x6B00, new byte[0]);
		return sw(0x9000, Arrays.copyOfRange(selected, p1p2, Math.min(selected.length, p1p2 + le)));
	}

	private static byte[] mac(SecretKey key, byte[] data) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("ISO9797Alg3Mac", Util.getBouncyCastleProvider());
		mac.init(key);
		return mac.doFinal(Util.pad(data, 8));
	}

	private static byte[] crypt(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
		cipher.init(mode, key, DESedeSecureMessagingWrapper.ZERO_IV_PARAM_SPEC);
		return cipher.doFinal(data);
	}

	private static byte[] tlv(int tag, byte[] value) {
		byte[] len = value.length < 0x80 ? new byte[] {(byte) value.length} : new byte[] {(byte) 0x81, (byte) value.length};
		return concat(new byte[] {(byte) tag}, len, value);
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) out.write(p, 0, p.length);
		return out.toByteArray();
	}

	private static ResponseAPDU sw(int sw, byte[] data) {
		return new ResponseAPDU(concat(data, new byte[] {(byte) (sw >> 8), (byte) sw}));
	}

	private byte[] counter() {
		return ByteBuffer.allocate(8).putLong(ssc).array();
	}

	private byte[] bytes(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}

	@Override public void open() { open = true; }
	@Override public boolean isOpen() { return open; }
	@Override public byte[] getATR() { return new byte[0]; }
	@Override public void close() { open = false; }
	@Override public boolean isConnectionLost(Exception e) { return !open; }
	@Override public void beginExclusive() {}
	@Override public void endExclusive() {}
	@Override public byte[] getHistoricalBytes() { return new byte[0]; }
	@Override public CardService getService() { return this; }
}
