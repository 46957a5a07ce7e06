/*
 * Implements jmrtd's card-service interface over an ExclusiveCardAccess for a card's token
 * application, using PACE instead of BAC. IDCard.initToken calls open, sendSelectApplet, doPACE
 * and resolveCIARefs in that order. sendSelectApplet learns the CIA application's AID from EF.DIR,
 * doPACE runs PACE and stores the secure-messaging wrapper, and resolveCIARefs reads the CIA files
 * under it. All file reads go through ciaFileSystem, whose wrapper doPACE sets, and getWrapper
 * keeps the stored wrapper in step with it.
 */
package lv.synerix.mobileeid.device.card;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.crypto.SecretKey;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;
import net.sf.scuba.util.Hex;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DLSequence;
import org.jmrtd.AbstractMRTDCardService;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.DefaultFileSystem;
import org.jmrtd.PassportService;
import org.jmrtd.cert.CVCPrincipal;
import org.jmrtd.cert.CardVerifiableCertificate;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACCAResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEAPDUSender;
import org.jmrtd.protocol.PACEProtocol;
import org.jmrtd.protocol.PACEResult;
import org.jmrtd.protocol.ReadBinaryAPDUSender;
import org.jmrtd.protocol.SecureMessagingWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IDService extends AbstractMRTDCardService {
	static final short EF_CARD_ACCESS = 0x011C;
	static final short EF_CIA = 0x5032;
	static final short EF_OD = 0x5031;
	static final short EF_DIR = 0x2F00;
	static final byte[] AID_TOKENAPP = Hex.hexStringToBytes("");
	private static final Logger logger = LoggerFactory.getLogger(IDService.class);

	private PACEAPDUSender paceSender;
	private ReadBinaryAPDUSender readBinarySender;
	private DefaultFileSystem ciaFileSystem;

	/**
	 * Null until PACE. It is shared by the PACE protocol, the file system and getWrapper, and
	 * close clears it.
	 */
	private SecureMessagingWrapper wrapper;
	private ExclusiveCardAccess terminal;
	private int maxTranceiveLengthForPACEProtocol;
	private int maxTranceiveLengthForSecureMessaging;
	private int maxBlockSize;
	private boolean shouldCheckMAC;
	private boolean isOpen;
	/**
	 * Filled by sendSelectApplet from EF.DIR and used by resolveCIARefs; it stays null if EF.DIR
	 * has no tag 15 entry.
	 */
	private byte[] AID_CIA;

	public IDService(ExclusiveCardAccess terminal) {
		this.terminal = terminal;
		this.maxTranceiveLengthForPACEProtocol = PassportService.NORMAL_MAX_TRANCEIVE_LENGTH;
		this.maxTranceiveLengthForSecureMessaging = PassportService.NORMAL_MAX_TRANCEIVE_LENGTH;
		this.maxBlockSize = PassportService.DEFAULT_MAX_BLOCKSIZE;
		// MAC checking of secure-messaging responses is off for PACE.
		this.shouldCheckMAC = false;
		this.isOpen = false;

		paceSender = new PACEAPDUSender(terminal.getService());
		readBinarySender = new ReadBinaryAPDUSender(terminal.getService());
		// All file selects and reads share this file system, so the wrapper set on it decides
		// whether reads are protected.
		ciaFileSystem = new DefaultFileSystem(readBinarySender, false);
	}

	@Override
	public void sendSelectApplet(boolean arg0) throws CardServiceException {
		try {
			// The boolean parameter is ignored. The token applet is selected with whatever wrapper
			// is current, which is null when this runs before PACE.
			readBinarySender.sendSelectApplet(wrapper, AID_TOKENAPP);
			InputStream ef_dir_bytes = getInputStream(EF_DIR);
			byte[] ef_dir = inputStreamToByteArray(ef_dir_bytes);
			logger.debug("EF_DIR: " + Hex.bytesToHexString(ef_dir));
			ef_dir_bytes.close();

			ASN1InputStream ais = new ASN1InputStream(new ByteArrayInputStream(ef_dir));

			// EF.DIR is expected to be one tagged object around a sequence. Any other shape fails
			// a cast, which the catch below turns into a CardServiceException.
			ASN1TaggedObject obj = (ASN1TaggedObject) ais.readObject();
			DLSequence asSequence = (DLSequence) obj.getBaseObject();
			for (int i = 0; i < asSequence.size(); i++) {
				ASN1Encodable tmp = asSequence.getObjectAt(i);
				if (tmp instanceof ASN1TaggedObject) {
					ASN1TaggedObject tagObject = (ASN1TaggedObject) tmp;
					int tag = tagObject.getTagNo();
					ASN1Object object = tagObject.getBaseObject();

					// tag 15 in EF.DIR carries the AID of the CIA application
					if (tag == 0x0F) {
						this.AID_CIA = ((DEROctetString) object).getOctets();
						// The first tag 15 entry wins.
						break;
					}
				}
			}

		} catch (Exception e) {
			throw new CardServiceException(e.getMessage());

		}
	}

	public void resolveCIARefs() throws Exception {
		// Needs AID_CIA from sendSelectApplet and the wrapper from doPACE.
		this.readBinarySender.sendSelectApplet(this.wrapper, AID_CIA);

		InputStream ef_cia_bytes = getInputStream(EF_CIA);
		byte[] ef_cia = inputStreamToByteArray(ef_cia_bytes);
		ef_cia_bytes.close();
		InputStream ef_od_bytes = getInputStream(EF_OD);
		byte[] ef_od = inputStreamToByteArray(ef_od_bytes);
		ef_od_bytes.close();

		ASN1TaggedObject tag = ASN1TaggedObject.getInstance(ef_od);
		int tagNo = tag.getTagNo();
		// Only an EF.OD that starts with tag 8 is followed. Its first octet string is read as a
		// big-endian file identifier: bytes 0x50 0x33 give 0x5033, and that file is selected. A
		// one-byte identifier leaves the low byte zero, and more than two bytes overflow the
		// buffer.
		if (tagNo == 8) {
			ASN1Sequence sequence = (ASN1Sequence) tag.getBaseObject();
			ASN1OctetString tmp = (ASN1OctetString) sequence.getObjectAt(0);
			byte[] fileId = tmp.getOctets();
			ByteBuffer buff = ByteBuffer.allocate(2);
			buff.put(fileId);
			short fid = buff.getShort(0);
			getInputStream(fid);
		}

		logger.debug("" + Hex.bytesToHexString(ef_cia));
		logger.debug("" + Hex.bytesToHexString(ef_od));
	}

	public synchronized PACEResult doPACE(AccessKeySpec paceKey) throws Exception {
		// The file system has no wrapper before the first PACE, so EF.CardAccess is read without
		// secure messaging.
		PACEInfo paceInfo = createPACEInfo();
		AlgorithmParameterSpec spec = PACEInfo.toParameterSpec(paceInfo.getParameterId());
		PACEResult paceResult = doPACE(paceKey, paceInfo.getObjectIdentifier(), spec, null);
		this.wrapper = paceResult.getWrapper();
		logger.debug("PACE END");
		return paceResult;
	}

	/**
	 * ISO 7816-4 SELECT by name (P1 0x04) with P2 0x0C, so the card returns no file control data.
	 */
	protected static CommandAPDU createSelectAID(byte[] aid) {
		return new CommandAPDU(0x00, 0xA4, 0x04, 0x0C, aid);
	}

	protected static CommandAPDU createSelectMF() {
		return createSelectFile(new byte[] {});
	}

	protected static CommandAPDU createSelectEF_DIR() {
		return createSelectFile(new byte[] {});
	}

	/**
	 * SELECT with P1 0x01, which selects a child DF by file identifier.
	 */
	protected static CommandAPDU createSelectFile(byte[] fid) {
		return new CommandAPDU(0x00, 0xA4, 0x01, 0x0C, fid);
	}

	protected static CommandAPDU createSelectEF_CD(boolean certAuthFlagSign) {
		return createSelectEF(certAuthFlagSign ? new byte[] {} : new byte[] {});
	}

	protected static CommandAPDU createSelectEF(byte[] fid) {
		return new CommandAPDU(0x00, 0xA4, 0x04, 0x0C, fid, 256);
	}

	private PACEInfo createPACEInfo() throws Exception {
		CardFileInputStream inputStream = getInputStream(EF_CARD_ACCESS, PassportService.DEFAULT_MAX_BLOCKSIZE);
		byte[] ic = inputStreamToByteArray(inputStream);
		inputStream.close();

		// Only the first entry of EF.CardAccess is used, and it must be a PACEInfo or the cast
		// fails; an empty set makes nextElement throw.
		return (PACEInfo) SecurityInfo
				.getInstance((ASN1Primitive) ASN1Set.getInstance(ic).getObjects().nextElement());
	}

	/**
	 * Drains the stream in 1024-byte chunks until read returns -1. The caller still closes the
	 * stream, and an empty stream gives an empty array.
	 */
	public static byte[] inputStreamToByteArray(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = is.read(buffer)) != -1) {
			baos.write(buffer, 0, bytesRead);
		}
		baos.close();
		return baos.toByteArray();

	}

	@Override
	public BACResult doBAC(AccessKeySpec arg0) throws CardServiceException {
		throw new CardServiceException("Unimplemented");
	}

	@Override
	public BACResult doBAC(SecretKey arg0, SecretKey arg1) throws CardServiceException, GeneralSecurityException {
		throw new CardServiceException("Unimplemented");

	}

	@Override
	public PACEResult doPACE(AccessKeySpec arg0, String arg1, AlgorithmParameterSpec arg2, BigInteger arg3)
			throws CardServiceException {
		// Each run builds a fresh PACEProtocol from the current wrapper and length limits.
		PACEResult res = new PACEProtocol(paceSender, wrapper, maxTranceiveLengthForPACEProtocol,
				maxTranceiveLengthForSecureMessaging, shouldCheckMAC).doPACE(arg0, arg1, arg2, arg3);
		this.wrapper = res.getWrapper();
		// Handing the new wrapper to the file system puts every later file read under the PACE
		// session.
		ciaFileSystem.setWrapper(this.wrapper);
		return res;
	}

	@Override
	public AAResult doAA(PublicKey arg0, String arg1, String arg2, byte[] arg3) throws CardServiceException {
		throw new CardServiceException("Unimplemented");
	}

	@Override
	public EACCAResult doEACCA(BigInteger arg0, String arg1, String arg2, PublicKey arg3) throws CardServiceException {
		throw new CardServiceException("Unimplemented");
	}

	@Override
	public EACTAResult doEACTA(CVCPrincipal arg0, List<CardVerifiableCertificate> arg1, PrivateKey arg2, String arg3,
			EACCAResult arg4, String arg5) throws CardServiceException {
		return null;
	}

	@Override
	public EACTAResult doEACTA(CVCPrincipal arg0, List<CardVerifiableCertificate> arg1, PrivateKey arg2, String arg3,
			EACCAResult arg4, PACEResult arg5) throws CardServiceException {
		return null;
	}

	@Override
	public SecureMessagingWrapper getWrapper() {
		// The file system's reads advance its wrapper's send sequence counter. When that counter
		// is ahead, its wrapper is adopted so the next command continues from the latest counter.
		// Both wrappers are set once doPACE has run.
		SecureMessagingWrapper wr = (SecureMessagingWrapper) this.ciaFileSystem.getWrapper();
		if (wr != null && wr.getSendSequenceCounter() > this.wrapper.getSendSequenceCounter()) {
			this.wrapper = wr;
		}
		return this.wrapper;
	}

	@Override
	public CardFileInputStream getInputStream(short fid) throws CardServiceException {
		return getInputStream(fid, this.maxBlockSize);
	}

	@Override
	public CardFileInputStream getInputStream(short fid, int maxBlockSize) throws CardServiceException {
		// Selecting first means each call changes the file system's current file.
		ciaFileSystem.selectFile(fid);
		CardFileInputStream in = new CardFileInputStream(maxBlockSize, ciaFileSystem);
		logger.debug("CardFileInputStream length: " + in.getLength());
		return in;
	}

	@Override
	public boolean isOpen() {
		// Reflects only calls to open and close here, not the card's actual state.
		return isOpen;
	}

	@Override
	public void open() throws CardServiceException {
		this.terminal.open();
		this.isOpen = true;
	}

	@Override
	public void close() {
		this.terminal.close();
		this.isOpen = false;
		this.wrapper = null;

	}

	@Override
	public ResponseAPDU transmit(CommandAPDU arg0) throws CardServiceException {
		return terminal.transmit(arg0);
	}

	@Override
	public byte[] getATR() {
		return terminal.getHistoricalBytes();
	}

	@Override
	public boolean isConnectionLost(Exception arg0) {
		return terminal.isConnectionLost(arg0);
	}

	@Override
	public int getMaxReadBinaryLength() {
		return 0;
	}

	@Override
	public void sendSelectMF() throws CardServiceException {

	}

	public void selectCertDirectory(boolean true1) throws Exception {

	}
}
