/*
 * Reads and uses the PKI side of a contact or contactless ID card through an ExclusiveCardAccess
 * service. It works out the card type from the ATR historical bytes, or by trying to select each
 * known PKI AID, and caches that type for later calls. Each public operation opens exclusive
 * access and selects the PKI AID in plain. If a CAN is given, it then runs PACE, and every later
 * APDU is wrapped by the resulting SecureMessagingWrapper. getTokenInfo walks EF.DIR, EF.OD and
 * the PKCS#15 object files to pair certificates with key references and PINs. The signing and PIN
 * methods send ISO 7816-4 commands built from that pairing, and transmit turns status words into
 * exceptions.
 */
package lv.synerix.mobileeid.device.card;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.CertUtil;

import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ISOFileInfo;
import net.sf.scuba.smartcards.ResponseAPDU;
import net.sf.scuba.util.Hex;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;
import org.jmrtd.BACKeySpec;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.protocol.BACAPDUSender;
import org.jmrtd.protocol.BACProtocol;
import org.jmrtd.protocol.PACEAPDUSender;
import org.jmrtd.protocol.PACEProtocol;
import org.jmrtd.protocol.PACEResult;
import org.jmrtd.protocol.SecureMessagingWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic applet select and PACE authentication for different countries
 */
public class IDCardApplicationServiceImpl implements IDCardApplicationService {
	
	/**
	 * Largest READ BINARY length asked for per command in plain reads and in
	 * createReadBinarySequence; reads under secure messaging use 215 instead.
	 */
	public static final int DEFAULT_MAX_BLOCKSIZE = 223;
	public static final int EXTENDED_MAX_TRANCEIVE_LENGTH = 4096;
	/**
	 * Le value 256, which a short APDU encodes as 00; it is also passed as the maximum transceive
	 * length to the PACE and BAC protocol objects.
	 */
	public static final int NORMAL_MAX_TRANCEIVE_LENGTH = 256;
	/**
	 * Bit masks: the first and third are tested against the access-mode bit strings of private key
	 * entries, and PinFlags_unlocking against the PIN flags of authentication objects.
	 */
	static final int AccessMode_pso_cds = 0x04;
	static final int PinFlags_unlocking = 0x02;
	static final int AccessMode_pso_dec = 0x01;
	static final int CLA_ISO7816 = 0x00;
	static final int INS_SELECT = 0xA4;
	static final int INS_GET_RESPONSE = 0xC0;
	static final int INS_READ_BINARY_ODD = 0xB1;
	static final int INS_READ_BINARY_EVEN = 0xB0;
	
	static final int BLOCK_SIZE_READ_BINARY_EVEN = DEFAULT_MAX_BLOCKSIZE;
	
	/**
	 * Card families. Each family is mapped to one PKI application layout in supportedPKIApps.
	 */
	enum IDCardType {
		LV_2025, LV_2019, LV_PRE_2019, LV_EID1, EE_2018, GALROLIA_2019, URU_2022
	}
	
	/**
	 * One EF.DIR record. If path is set, the application is later selected by the last two bytes
	 * of that path; otherwise it is selected by aid.
	 */
	static class CardApplication {
		byte[] aid = null;
		byte[] path = null;
		
		@Override
		public String toString() {
			return "AID: " + ByteUtil.toHexString(aid) + " PATH: " + (path == null ? "" : ByteUtil.toHexString(path));
		}
		
	}
	
	/**
	 * Result of one private key entry. ref is the key reference that goes into the 84 tag of MSE
	 * SET, and passwordId is the hex id of the PIN object, used to look the PIN up in passwordMap.
	 */
	static class PrivateKeyMapping {
		
		byte ref;
		String passwordId;
		
		PrivateKeyMapping(byte ref, String passwordId) {
			this.ref = ref;
			this.passwordId = passwordId;
		}
		
		@Override
		public String toString() {
			return "PrK: " + ref + " ->  PIN: " + passwordId;
		};
		
	}
	
	/**
	 * PKI application layouts. Each one has its AID in supportedAIDs.
	 */
	enum IDPKIApp {
		IDEMIA_ECC1, ECC_EID, ECC_GENERIC, IAS_CLASSIC_V4_V5, COSMO_7
	}
	
	/**
	 * We assume that the card has only one PKI AID and that HistoricalBytes reveal the exact card
	 **/
	static final HashMap<String, IDCardType> supportedCardsByHistoricalBytes;
	
	/**
	 * How particular card type (country) stores PKI "applications". Order matters!
	 **/
	static final HashMap<IDCardType, IDPKIApp> supportedPKIApps;
	
	/**
	 * AID sent with SELECT by DF name when the PKI application of the detected card type is
	 * selected.
	 */
	final static HashMap<IDPKIApp, byte[]> supportedAIDs;
	/**
	 * Two-byte file identifiers that getSelectAndReadEF turns into big-endian SELECT data.
	 * EF_CARD_ACCESS feeds createPACEInfo, while EF_DIR and EF_OD drive the application and object
	 * walk.
	 */
	static final short EF_CARD_ACCESS = (short) 0x011C;
	static final short EF_DG1 = (short) 0x0101;
	static final short EF_DG2 = (short) 0x0102;
	static final short EF_MF = (short) 0x3F00;
	static final short EF_DIR = (short) 0x2F00;
	static final short EF_OD = (short) 0x5031;
	
	static final short EF_ATR = (short) 0x2f01;
	
	static final short EF_TOKENINFO = (short) 0x5032;
	
	/**
	 * Used only by readMRZ, which selects the reset AID first and then the MRTD AID.
	 */
	static final byte[] AID_MRTD = Hex.hexStringToBytes("a0000002471001");
	static final byte[] AID_MRTD_RESET = Hex.hexStringToBytes("a00000024710ff");
	
	/**
	 * SELECT data that selectMF sends with P1=00, so that EF.DIR is then read relative to the
	 * master file.
	 */
	static final byte[] MF = new byte[] { 0x3F, 0x00 };
	
	static {
		
		// Lets BouncyCastle accept INTEGER encodings it would otherwise reject as malformed, so
		// card objects holding such integers still parse. It is a JVM-wide system property and is
		// set before any parsing in this class can run.
		System.setProperty("org.bouncycastle.asn1.allow_unsafe_integer", "true");
		
		// Keys are regular expressions over the lowercase-or-uppercase hex form produced by
		// ByteUtil. LinkedHashMap keeps them in insertion order, so the first pattern that matches
		// the whole string wins.
		supportedCardsByHistoricalBytes = new LinkedHashMap<String, IDCardType>();
		supportedCardsByHistoricalBytes.put("0012428f54654944320.9000", IDCardType.LV_2025); // "." matches any hex digit
		supportedCardsByHistoricalBytes.put("0012428f536549440f9000", IDCardType.LV_2019);
		supportedCardsByHistoricalBytes.put("0012233f536549440f9000", IDCardType.EE_2018);
		supportedCardsByHistoricalBytes.put("904c41545649412d6549449000", IDCardType.LV_PRE_2019);
		supportedCardsByHistoricalBytes.put("8073bc9180f9a00000007780080201", IDCardType.GALROLIA_2019);
		supportedCardsByHistoricalBytes.put("80318065b085050011120fff829000", IDCardType.URU_2022);
		// A second pattern for the same card type: either ATR form detects it.
		supportedCardsByHistoricalBytes.put("00883c1f77819500", IDCardType.URU_2022);
		
		// Insertion order is the order in which getIDCardType tries AIDs when no pattern matches.
		// The first type whose AID selects successfully is taken.
		supportedPKIApps = new LinkedHashMap<IDCardType, IDPKIApp>();
		supportedPKIApps.put(IDCardType.LV_2025, IDPKIApp.IDEMIA_ECC1);
		supportedPKIApps.put(IDCardType.LV_2019, IDPKIApp.IDEMIA_ECC1);
		supportedPKIApps.put(IDCardType.LV_PRE_2019, IDPKIApp.IDEMIA_ECC1);
		supportedPKIApps.put(IDCardType.LV_EID1, IDPKIApp.IDEMIA_ECC1);
		supportedPKIApps.put(IDCardType.GALROLIA_2019, IDPKIApp.COSMO_7);
		supportedPKIApps.put(IDCardType.EE_2018, IDPKIApp.IDEMIA_ECC1);
		supportedPKIApps.put(IDCardType.URU_2022, IDPKIApp.IAS_CLASSIC_V4_V5);
		
		supportedAIDs = new LinkedHashMap<IDPKIApp, byte[]>();
		// LV intermediary AID (concrete certificates will be reached via ODF)
		supportedAIDs.put(IDPKIApp.IDEMIA_ECC1, ByteUtil.fromHexString("a000000077010800070000fe00000100")); // LV
		supportedAIDs.put(IDPKIApp.COSMO_7, ByteUtil.fromHexString("e828bd080ff2504f5420415750"));
		supportedAIDs.put(IDPKIApp.ECC_EID, ByteUtil.fromHexString("e828bd080fd2504543432d654944"));
		supportedAIDs.put(IDPKIApp.ECC_GENERIC, ByteUtil.fromHexString("e828bd080fd25047656e65726963"));
		supportedAIDs.put(IDPKIApp.IAS_CLASSIC_V4_V5, ByteUtil.fromHexString("a00000001840000001634200"));
	}

	private static final Logger logger = LoggerFactory.getLogger(IDCardApplicationServiceImpl.class);
	/**
	 * Every APDU and the historical bytes go through this service. Public methods bracket their
	 * work with beginExclusive and endExclusive.
	 */
	private ExclusiveCardAccess service;
	/**
	 * Detected type, cached after the first successful detection. It stays null, and detection
	 * runs again on the next call, when nothing matched.
	 */
	private IDCardType cardType;
	/**
	 * May be null, in which case progress is only logged.
	 */
	private ProgressSensor progressSensor;

	public IDCardApplicationServiceImpl(ExclusiveCardAccess service) {
		this.service = service;
	}
	
	/**
	 * progressSensor receives the values passed to setProgress, from 0 at the start of an
	 * operation to 1 at its end.
	 */
	public IDCardApplicationServiceImpl(ExclusiveCardAccess service, int timeout, ProgressSensor progressSensor) {
		this.service = service;
		this.progressSensor = progressSensor;
	}
	
	/**
	 * Synchronized so that detection and the caching of its result happen once per instance. A
	 * detection by AID trial leaves that AID selected on the card.
	 */
	private synchronized IDCardType getIDCardType() throws TransmissionFailedException {
		if (cardType == null) {
			String historicalBytes = ByteUtil.toHexString(service.getHistoricalBytes());
			logger.debug("HistoricalBytes: " + historicalBytes);
			// try to detect by historical bytes
			for (String pattern : supportedCardsByHistoricalBytes.keySet()) {
				// String.matches requires the whole string to match. For example, a string ending
				// in "320a9000" matches the first pattern, because "." accepts the "a".
				if (historicalBytes.matches("^" + pattern + "$")) {
					cardType = supportedCardsByHistoricalBytes.get(pattern);
					logger.debug("Match by pattern: " + pattern);
					break;
				}
			}
			// Fallback: SELECT each type's PKI AID in order. Any non-success status word raises an
			// exception and moves on to the next type.
			if (cardType == null) { // try to select AIDs one by one
				for (IDCardType type : supportedPKIApps.keySet()) {
					IDPKIApp pkiApp = supportedPKIApps.get(type);
					logger.debug("Trying to select PKIApp: " + type);
					try {
						selectADF(supportedAIDs.get(pkiApp), null);
						cardType = type;
						break;
					} catch (TransmissionFailedException e1) {
						// A transmission failure stops detection, so that a broken link is not
						// taken as a missing application.
						throw e1;
					} catch (Exception e2) {
						logger.error(e2.getMessage(), e2);
					}
				}
			}
			logger.debug("Detected card type: " + cardType);
		}
		return cardType;
	}

	/**
	 * When no type was detected, the map lookup with a null key returns null, and so does
	 * getPKI_AID.
	 */
	private IDPKIApp getPKIApp() throws Exception {
		return supportedPKIApps.get(getIDCardType());
	}
	
	private byte[] getPKI_AID() throws Exception {
		return supportedAIDs.get(getPKIApp());
	}
	
	/**
	 * Returns true only when a type was detected and its PKI AID then selects with 9000 or 6282.
	 * Other errors are logged and reported as false, while TransmissionFailedException propagates.
	 * endExclusive runs in the finally block even if beginExclusive itself throws.
	 */
	@Override
	public boolean checkCardSupported() throws TransmissionFailedException, Exception {
		boolean supported = false;
		try {
			service.beginExclusive();
			try {
				if (getIDCardType() != null) {
					selectADF(getPKI_AID(), null);
					supported = true;
				}
			} catch (TransmissionFailedException e) {
				throw e;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		} finally {
			service.endExclusive();
		}
		return supported;
	}
	
	private void setProgress(float progress) {
		logger.debug("Progress: " + progress);
		if (progressSensor != null) {
			progressSensor.setProgress(progress);
		}
	}

	@Override
	public TokenInfo getTokenInfo(String canString) throws PACEFailedException, Exception {
		// Logs only whether a CAN was given, never its value.
		logger.debug("getTokenInfo: can=" + (canString != null ? "***" : null));
		TokenInfo tokenInfo;
		try {
			setProgress(0f);
			service.beginExclusive();
			// Card type detection, when it has not run yet, happens here inside the exclusive
			// section.
			byte[] aid = getPKI_AID();
			SecureMessagingWrapper smWrapper = null;
			// The PKI application is selected in plain before PACE. createPACEInfo then reads
			// EF.CardAccess relative to that selection.
			selectADF(aid, null);
			if (canString != null) {
				// Without a CAN, smWrapper stays null and every later command in this call is sent
				// in plain.
				smWrapper = doPACE(PACEKeySpec.createCANKey(canString));
			}
			selectMF(smWrapper);
			byte[] efDir = getSelectAndReadEF(EF_DIR, smWrapper);
			setProgress(0.1f);

			// Tag numbers 1, 15, 16 and 17 are the numbers of the ISO 7816-4 application template
			// (61), AID (4F), label (50) and path (51) tags. Only the tag number is checked, not
			// the tag class.
			ASN1InputStream in = new ASN1InputStream(new ByteArrayInputStream(efDir));
			HashMap<String, CardApplication> appMap = new HashMap<>();
			// Ends when the input is used up, or at the first record that fails to parse. That
			// failure is logged, and the records stored before it are kept.
			while (in.available() > 0) {
				try {
					int o = 0;
					// Records are keyed by label. Without a label a record gets "Application n",
					// n being the number of records stored before it; a record with a repeated
					// label replaces the earlier one.
					String aidStr = "Application " + appMap.size();
					CardApplication obj = new CardApplication();
					ASN1TaggedObject sequences = (ASN1TaggedObject) in.readObject();
					if (sequences.getTagNo() == 1) {
						DLSequence applications = (DLSequence) sequences.getBaseObject();
						for (; o < applications.size(); o++) {
							ASN1Encodable app = applications.getObjectAt(o);
							if (app instanceof ASN1TaggedObject) {
								ASN1TaggedObject taggedObject = (ASN1TaggedObject) app;
								int tagNo = taggedObject.getTagNo();
								ASN1Object baseObject = taggedObject.getBaseObject();
								if (tagNo == 15) { // 0x0F
									obj.aid = ((DEROctetString) baseObject).getOctets();
								} else if (tagNo == 16) { // 0x10
									// The label bytes are decoded with the platform default
									// charset.
									aidStr = new String(((DEROctetString) baseObject).getOctets());
								} else if (tagNo == 17) { // 0x11
									obj.path = ((DEROctetString) baseObject).getOctets();
								}
							}
						}
					}
					logger.debug("Processed app: " + aidStr + " " + obj);
					appMap.put(aidStr, obj);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					break;
				}
			}
			in.close();

			setProgress(0.2f);
			// Each selection, EF.OD read and object file read happens inside the exclusive section
			// opened above, reusing smWrapper.
			HashMap<String, TokenCertificate> objMap = createObjectReferences(appMap, smWrapper);
			tokenInfo = new TokenInfo();
			tokenInfo.setCan(canString);
			// Every certificate is tested for both roles. If several qualify for one role, the one
			// iterated last wins, and HashMap iteration order is unspecified.
			for (TokenCertificate cert : objMap.values()) {
				boolean isAuth = CertUtil.isAuthenticationCertificate(cert.getCertificate());
				if (isAuth) {
					tokenInfo.setAuthCert(cert);
				}
				boolean isQualSig = CertUtil.isSigningCertificate(cert.getCertificate());
				if (isQualSig) {
					tokenInfo.setSignCert(cert);
				}
			}
			setProgress(1f);
		} finally {
			service.endExclusive();
		}
		
		return tokenInfo;
	}

	// object references connect certificate with corresponding ADF (AID), reference (token object reference is not used) and password reference
	private HashMap<String, TokenCertificate> createObjectReferences(HashMap<String, CardApplication> appMap, SecureMessagingWrapper smWrapper) throws Exception {
		HashMap<String, TokenCertificate> objMap = new HashMap<>();
		// Progress step per application and per parsed object file. With 2 applications f is
		// 0.075, starting from 0.3. An empty map gives 0.15/0.0, which is Infinity in double
		// arithmetic, but then the loop body never runs.
		double f = 0.15 / appMap.size();
		float progress = 0.3f;
		for (String aidStr : appMap.keySet()) {
			logger.debug("CreateObjectReferences for app: " + aidStr);
			Map<String, Password> passwordMap = new HashMap<>();
			Map<String, X509Certificate> certificateMap = new HashMap<>();
			Map<String, PrivateKeyMapping> privateKeyMap = new HashMap<>();
			AtomicReference<Password> unlockPassword = new AtomicReference<Password>();
			CardApplication cardApp = appMap.get(aidStr);
			if (cardApp.path != null) {
				selectADFByPath(cardApp.path, smWrapper);
			} else {
				selectADF(cardApp.aid, smWrapper);
			}
			// EF.OD is read from the application just selected, and the files it lists are read
			// relative to it as well.
			byte[] efOD = getSelectAndReadEF(EF_OD, smWrapper);
			ASN1InputStream in = new ASN1InputStream(efOD);
			progress = (float) (progress + f);
			setProgress(progress);
			while (in.available() > 0) {
				// Each EF.OD entry is a context tag whose number gives the object kind. Its base
				// is a path sequence whose first element holds the file id octets.
				ASN1TaggedObject objectReferences = (ASN1TaggedObject) in.readObject();
				ASN1OctetString objFile = (ASN1OctetString) ((ASN1Sequence) objectReferences.getBaseObject()).getObjectAt(0); // path - EF identifier
				// shortValue keeps the low 16 bits. For example, octets 3F 00 50 31 give 0x5031,
				// and octets C0 01 give a negative BigInteger whose low bits are still 0xC001.
				short ef = new BigInteger(objFile.getOctets()).shortValue();
				byte[] data = getSelectAndReadEF(ef, smWrapper);
				int tagNo = objectReferences.getTagNo();
				logger.debug("createObjectReferences: tag: " + tagNo);
				logger.debug("createObjectReferences: data: " + ByteUtil.toHexString(data));
				// PKCS#15 object directory choices: 0 for private keys, 4 for certificates, 8 for
				// authentication objects. The file has already been read before this switch, even
				// when its tag is ignored.
				switch (tagNo) {
					case 4:
						parseCertificates(certificateMap, data, smWrapper);
						progress = (float) (progress + f);
						break;
					case 0:
						// tagNo is passed so that parsePrivateKeys can unwrap entries wrapped in a
						// [0] tag.
						parsePrivateKeys(privateKeyMap, data, tagNo);
						progress = (float) (progress + f);
						break;
					case 8:
						parsePasswords(passwordMap, unlockPassword, data);
						progress = (float) (progress + f);
						break;
					default:
						logger.debug("Ignoring tag " + tagNo);
				}
				setProgress(progress);
				logger.debug(Hex.bytesToHexString(objFile.getOctets()) + ": " + Hex.bytesToHexString(data));
			}
			in.close();
			logger.debug("passwordMap: " + passwordMap);
			logger.debug("privateKeyMap: " + privateKeyMap);
			logger.debug("certificateMap: " + certificateMap.keySet());



			logger.info("IDCardType: " + getIDCardType());
			for (String certificateId : certificateMap.keySet()) {
				PrivateKeyMapping prkMapping = privateKeyMap.get(certificateId);
				logger.debug("PrivateKeyMapping: " + prkMapping);
				if (prkMapping == null) {
					continue;
				}
				Password p = passwordMap.get(prkMapping.passwordId);

				// For these two types, a key whose PIN id is absent from the map falls back to the
				// PIN stored under id "01".
				if ((p == null) && (getIDCardType() == IDCardType.LV_PRE_2019 || getIDCardType() == IDCardType.GALROLIA_2019)) {
					logger.debug("Mapping password null workaround");
					p = passwordMap.get("01");
				}
				// For this type, the fallback PIN id is "AD11".
				if ((p == null) && getIDCardType() == IDCardType.URU_2022) {
					logger.debug("Mapping password null workaround");
					p = passwordMap.get("AD11");
				}

				logger.info("Mapping: " + certificateId + " - " + p + " mapping.passwordId: " + prkMapping.passwordId);


				// The unlock password is the last unlocking PIN found in this application's
				// authentication file, or null when there is none.
				TokenCertificate tokenCert = new TokenCertificate(Hex.bytesToHexString(cardApp.aid), cardApp.path, certificateId, certificateMap.get(certificateId), p, prkMapping.ref);
				tokenCert.setUnlockPassword(unlockPassword.get());
				objMap.put(certificateId, tokenCert);
			}
			logger.debug(aidStr + " EF_OD: " + Hex.bytesToHexString(efOD));
		}
		setProgress(0.9f);
		return objMap;
	}

	/**
	 * Reads the first element of the common object attributes sequence as a string, which is the
	 * object label. A different shape throws ClassCastException, which the callers catch.
	 */
	private String getCommonObjectAttributeName(ASN1Encodable element) {
		return ((ASN1String) ((ASN1Sequence) element).getObjectAt(0)).getString();
	}

	/**
	 * Reads the first element of the given sequence as octets and returns them as hex. This id is
	 * the join key between certificates, private keys and PINs.
	 */
	private String getCommonAuthenticationObjectAttributeId(ASN1Encodable element) {
		return Hex.bytesToHexString(((ASN1OctetString) ((ASN1Sequence) element).getObjectAt(0)).getOctets());
	}

	/**
	 * Each entry may be a bare sequence or wrapped in a [tag] context tag. Under any other tag
	 * number, sequence stays null, the dereference below throws, and the catch ends the loop.
	 * Entries parsed before a failure stay in the map.
	 */
	private void parsePrivateKeys(Map<String, PrivateKeyMapping> map, byte[] data, int tag) throws IOException {
		ASN1InputStream in = new ASN1InputStream(data);
		while (in.available() > 0) {
			logger.debug("Available: " + in.available() + " of " + data.length);
			try {
				ASN1Sequence sequence = null;
				ASN1Primitive obj = in.readObject();
				if (obj instanceof ASN1Sequence) {
					sequence = (ASN1Sequence) obj;
				} else if (obj instanceof ASN1TaggedObject) {
					ASN1TaggedObject tagged = (ASN1TaggedObject) obj;
					if (tagged.getTagNo() == tag) {
						sequence = (ASN1Sequence) tagged.getBaseObject();
					}
				}
				String pathStr = getCommonObjectAttributeName(sequence.getObjectAt(0));
				String caObjectID = getCommonAuthenticationObjectAttributeId(sequence.getObjectAt(1));
				String userConsentObjectP15Id = null;
				// Searches the common object attributes for nested (access mode, authentication
				// id) pairs. The first pair with the PSO compute-signature or PSO decipher bit set
				// names the PIN. If none does, passwordId stays null.
				ASN1Sequence usageQualifier = (ASN1Sequence) sequence.getObjectAt(0);
				for (int o = 0; o < usageQualifier.size(); o++) {
					ASN1Encodable elem = usageQualifier.getObjectAt(o);
					if (elem instanceof ASN1Sequence) {
						ASN1Sequence list = (ASN1Sequence) elem;
						for (int l = 0; l < list.size(); l++) {
							ASN1Sequence pair = (ASN1Sequence) list.getObjectAt(l);
							int accessMode = ((ASN1BitString) pair.getObjectAt(0)).intValue();
							if (((accessMode & AccessMode_pso_cds) != 0) || ((accessMode & AccessMode_pso_dec) != 0)) {
								userConsentObjectP15Id = Hex.bytesToHexString(((ASN1OctetString) pair.getObjectAt(1)).getOctets());
								break;
							}
						}
					}
				}
				ASN1Sequence info = (ASN1Sequence) sequence.getObjectAt(1);
				// The key reference is the last INTEGER in the second element, cut to its low 8
				// bits. It is 0 when that element holds no INTEGER.
				byte ref = 0;
				for (int o = 0; o < info.size(); o++) {
					ASN1Encodable elem = info.getObjectAt(o);
					if (elem instanceof ASN1Integer) {
						ref = ((ASN1Integer) elem).getValue().byteValue();
					}
				}
				PrivateKeyMapping mapping = new PrivateKeyMapping(ref, userConsentObjectP15Id);
				logger.debug("PRIVATE KEY: " + pathStr + " AT " + caObjectID + ": " + mapping);
				map.put(caObjectID, mapping);
			} catch (Exception e) {
				logger.error("Available: " + in.available() + " of " + data.length + " [" + ByteUtil.toHexString(data) + "]", e);
				break;
			}
		}
		in.close();
	}

	/**
	 * Each entry holds a label, an id and a [1]-tagged attribute. The first element of that
	 * attribute is a path sequence; the file it names is read and parsed as an X.509 certificate.
	 * Under any other tag the id maps to null. Files are selected under the current DF, so the
	 * application chosen in createObjectReferences stays current.
	 */
	private void parseCertificates(Map<String, X509Certificate> map, byte[] data, SecureMessagingWrapper smWrapper) throws IOException, CardServiceException, CertificateException {
		ASN1InputStream in = new ASN1InputStream(data);
		while (in.available() > 0) {
			try {
				ASN1Sequence info = (ASN1Sequence) in.readObject();
				String pathStr = getCommonObjectAttributeName(info.getObjectAt(0));
				String caObjectID = getCommonAuthenticationObjectAttributeId(info.getObjectAt(1));
				logger.debug("CERTIFICATE: " + pathStr + " AT " + caObjectID);
				ASN1TaggedObject objectReferences = (ASN1TaggedObject) info.getObjectAt(2);
				X509Certificate cert = null;
				if (objectReferences.getTagNo() == 1) {
					ASN1Sequence seq = (ASN1Sequence) objectReferences.getBaseObject();
					Enumeration<?> e = seq.getObjects();
					ASN1Sequence objFile = (ASN1Sequence) e.nextElement();
					ASN1OctetString value = (ASN1OctetString) objFile.getObjectAt(0);
					// Same 16-bit reduction as in createObjectReferences: only the last two path
					// bytes form the file id.
					short ef = new BigInteger(value.getOctets()).shortValue();
					byte[] certData = getSelectAndReadEF(ef, smWrapper);
					cert = CertUtil.generateCertificate(certData);
				}
				map.put(caObjectID, cert);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				break;
			}
		}
		in.close();
	}

	/**
	 * Each entry holds a label, an id and a [1]-tagged attribute sequence. That sequence is read
	 * in order: flags, a PIN type that is skipped, minimum length, stored length, and then an
	 * optional [0] padding character. An unlocking PIN goes into unlockPasswordRef, with a later
	 * one replacing an earlier one. All others go into passwordMap by id.
	 */
	private void parsePasswords(Map<String, Password> passwordMap, AtomicReference<Password> unlockPasswordRef, byte[] data) throws Exception {
		byte[] dataToParse = data;

		logger.debug("IDCardType: " + getIDCardType());

		if (getIDCardType() == IDCardType.LV_PRE_2019 || getIDCardType() == IDCardType.GALROLIA_2019) {
			// rewrite the PIN reference encoding 030108 to 030100 before parsing
			String pinObjectStr = Hex.bytesToHexString(data).replaceAll("030108", "030100");
			dataToParse = Hex.hexStringToBytes(pinObjectStr);
			logger.debug("fixed data hex: " + pinObjectStr);
		}
		ASN1InputStream in = new ASN1InputStream(dataToParse);
		while (in.available() > 0) {
			try {
				ASN1Sequence info = (ASN1Sequence) in.readObject();
				String pathStr = getCommonObjectAttributeName(info.getObjectAt(0));
				String caObjectID = getCommonAuthenticationObjectAttributeId(info.getObjectAt(1));
				ASN1TaggedObject objectReferences = (ASN1TaggedObject) info.getObjectAt(2);
				int minLength = 0;
				int storedLength = 0;
				byte paddingByte = 0;
				boolean isUnlockingPin = false;
				if (objectReferences.getTagNo() == 1) {
					Enumeration<?> e = ((ASN1Sequence) objectReferences.getBaseObject()).getObjects();
					ASN1BitString flags = (ASN1BitString) e.nextElement();
					int pinFlags = flags.intValue();
					logger.debug("PinFlags: " + pinFlags);
					if ((pinFlags & PinFlags_unlocking) != 0) {
						isUnlockingPin = true;
					}
					logger.debug(pathStr + " is unlocking PIN: " + isUnlockingPin);
					Object pinObject = e.nextElement();
					logger.debug("omitting pin object: " + pinObject);
					minLength = ((ASN1Integer) e.nextElement()).getValue().intValue();
					storedLength = ((ASN1Integer) e.nextElement()).getValue().intValue();
					while (e.hasMoreElements()) {
						Object o = e.nextElement();
						if (o instanceof ASN1TaggedObject) {
							ASN1TaggedObject tagged = (ASN1TaggedObject) o;
							if (tagged.getTagNo() == 0) {
								// byteValue keeps the lowest byte. For example, a padding octet FF
								// gives BigInteger -1 and then byte 0xFF.
								paddingByte = new BigInteger(((ASN1OctetString) tagged.getBaseObject()).getOctets()).byteValue();
								break;
							}
						}
					}
				}
				Password password = new Password(pathStr, paddingByte, minLength, storedLength);
				// For this type the parsed padding byte is overridden with zero.
				if (getIDCardType() == IDCardType.URU_2022) {
					password.setPaddingByte((byte) 0);
				}
				if (isUnlockingPin) {
					unlockPasswordRef.set(password);
				} else {
					passwordMap.put(caObjectID, password);
				}

			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				break;
			}
		}
		in.close();
	}

	@Override
	public byte[] computeSignature(TokenCertificate cert, String canString, byte[] dataToSign, String pin) throws PACEFailedException, Exception {
		ASN1ObjectIdentifier digestAlg = CertUtil.detectAlgorithmFromDigest(dataToSign);
		byte[] signature;
		try {
			service.beginExclusive();
			setProgress(0f);
			byte[] aid = getPKI_AID();
			SecureMessagingWrapper smWrapper = null;
			selectADF(aid, null);
			setProgress(0.1f);
			if (canString != null) {
				smWrapper = doPACE(PACEKeySpec.createCANKey(canString));
			}
			setProgress(0.3f);
			if (cert.getPath() != null) {
				selectADFByPath(cert.getPath(), smWrapper);
			} else {
				selectADF(Hex.hexStringToBytes(cert.getAdf()), smWrapper);
			}
			byte ref = cert.getRef();
			// When pin is null, no VERIFY is sent before MSE SET and signing.
			if (pin != null) {
				transmit((createVerify(cert.getPassword().createWithValue(pin.getBytes()), false)), smWrapper);
			}
			setProgress(0.4f);
			boolean isECC = "EC".contentEquals(cert.getKeyAlg());
			boolean isQES = CertUtil.isSigningCertificate(cert.getCertificate());
			// MSE SET must come before the signing command, because it tells the card which key
			// reference and algorithm to use.
			transmit(createMSESetSHA256DigitalSignatureTemplate(isQES, ref, isECC), smWrapper);

			setProgress(0.5f);
			// bytesLength is bitLength/8 with integer division. A 256-bit order gives 32, so a
			// 20-byte input gets 12 leading zero bytes, while a 48-byte input is cut to its first
			// 32 bytes. A 521-bit order gives 65.
			if (isECC) { // fit the data to the byte length of the curve order
				ECPublicKey key = (ECPublicKey) cert.getCertificate().getPublicKey();
				ECParameterSpec keyParams = key.getParams();
				int bitLength = keyParams.getOrder().bitLength();
				int bytesLength = bitLength / 8;
				if (dataToSign.length < bytesLength) {
					byte[] padding = new byte[bytesLength - dataToSign.length];
					dataToSign = ByteUtil.concat(padding, dataToSign);
				} else {
					dataToSign = ByteUtil.copy(dataToSign, 0, bytesLength);
				}
			}

			ResponseAPDU signResponse = null;
			if (isQES) {
				// For this type, the hash is sent first with PSO HASH, and the signature is then
				// requested with an empty data field.
				if (getIDCardType() == IDCardType.URU_2022) {
					signResponse = transmit(createPSOHash(dataToSign, isECC), smWrapper);
					signResponse.getData();
					signResponse = transmit(createPSOComputeDigitalSignature(new byte[0]), smWrapper);
					signature = signResponse.getData();
				} else {
					signResponse = transmit(createPSOComputeDigitalSignature(dataToSign), smWrapper);
					signature = signResponse.getData();
				}
			} else { // AUTH
				// An RSA key gets the digest wrapped in a DER DigestInfo with NULL parameters. An
				// EC key signs the fitted bytes as they are.
				if (!isECC) {
					AlgorithmIdentifier dai = new AlgorithmIdentifier(digestAlg, DERNull.INSTANCE);
					DigestInfo di;
					di = new DigestInfo(dai, dataToSign);
					dataToSign = di.getEncoded();
				}
				// INS 88 is INTERNAL AUTHENTICATE, with Le 256.
				signResponse = transmit(new CommandAPDU(CLA_ISO7816, 0x88, 0, 0, dataToSign, NORMAL_MAX_TRANCEIVE_LENGTH), smWrapper);
				signature = signResponse.getData();
			}
			setProgress(1f);
		} finally {
			service.endExclusive();
		}
		return signature;
	}

	@Override
	public void unlockPin(TokenCertificate cert, String canString, String puk, String pin) throws PACEFailedException, Exception {
		try {
			service.beginExclusive();
			setProgress(0f);
			byte[] aid = getPKI_AID();
			SecureMessagingWrapper smWrapper = null;
			selectADF(aid, null);
			setProgress(0.1f);
			if (canString != null) {
				smWrapper = doPACE(PACEKeySpec.createCANKey(canString));
			}
			setProgress(0.4f);
			if (cert.getPath() != null) {
				selectADFByPath(cert.getPath(), smWrapper);
			} else {
				selectADF(Hex.hexStringToBytes(cert.getAdf()), smWrapper);
			}
			setProgress(0.6f);
			transmit(createVerify(cert.getUnlockPassword().createWithValue(puk.getBytes()), false), smWrapper);
			setProgress(0.8f);
			if (pin != null) {
				transmit(createResetRetryCounter(cert.getPassword().createWithValue(pin.getBytes()), false), smWrapper);
			}
			setProgress(1f);
		} finally {
			service.endExclusive();
		}
	}

	@Override
	public void changePin(TokenCertificate cert, String canString, String pin, String newPin) throws PACEFailedException, Exception {
		try {
			service.beginExclusive();
			setProgress(0f);
			byte[] aid = getPKI_AID();
			SecureMessagingWrapper smWrapper = null;
			selectADF(aid, null);
			setProgress(0.1f);
			if (canString != null) {
				smWrapper = doPACE(PACEKeySpec.createCANKey(canString));
			}
			setProgress(0.4f);
			if (cert.getPath() != null) {
				selectADFByPath(cert.getPath(), smWrapper);
			} else {
				selectADF(Hex.hexStringToBytes(cert.getAdf()), smWrapper);
			}
			setProgress(0.6f);
			Password password = cert.getPassword().createWithValue(pin.getBytes());
			transmit(createVerify(password, false), smWrapper);
			setProgress(0.8f);
			if (newPin != null) {
				transmit(createChangeReferenceData(password, false, cert.getPassword().createWithValue(newPin.getBytes())), smWrapper);
			}
			setProgress(1f);
		} finally {
			service.endExclusive();
		}
	}
	
	/**
	 * Runs BAC over the underlying card service and returns its wrapper. Secure messaging is then
	 * applied by transmit, not by the service.
	 */
	private synchronized SecureMessagingWrapper doBAC(BACKeySpec bacKey) throws Exception {
		BACProtocol bacProtocol = new BACProtocol(new BACAPDUSender(service.getService()), NORMAL_MAX_TRANCEIVE_LENGTH, true);
		return bacProtocol.doBAC(bacKey).getWrapper();
	}

	/**
	 * Protocol parameters come from the first SecurityInfo in EF.CardAccess. Transmission
	 * failures, direct or as the cause, are rethrown unchanged. Every other failure inside the
	 * protocol run becomes PACEFailedException, so callers can tell the two apart.
	 */
	private synchronized SecureMessagingWrapper doPACE(AccessKeySpec key) throws PACEFailedException, Exception {
		PACEInfo useInfo = createPACEInfo();
		AlgorithmParameterSpec spec = PACEInfo.toParameterSpec(useInfo.getParameterId());
		PACEProtocol paceProtocol = new PACEProtocol(new PACEAPDUSender(service.getService()), null, NORMAL_MAX_TRANCEIVE_LENGTH, NORMAL_MAX_TRANCEIVE_LENGTH, true);
		try {
			PACEResult result = paceProtocol.doPACE(key, useInfo.getObjectIdentifier(), spec, useInfo.getParameterId());
			return result.getWrapper();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			if (e instanceof TransmissionFailedException || e.getCause() instanceof TransmissionFailedException) {
				throw e;
			}
			throw new PACEFailedException(e);
		}
	}
	
	/**
	 * EF.CardAccess is read without secure messaging. Its SET must start with a PACEInfo,
	 * otherwise the cast throws. That happens before doPACE's try block, so such an error is not
	 * wrapped.
	 */
	private PACEInfo createPACEInfo() throws Exception {
		byte[] cardAccesBytes = getSelectAndReadEF(EF_CARD_ACCESS, getIDCardType() != IDCardType.URU_2022, null);
		ASN1InputStream cain = new ASN1InputStream(new ByteArrayInputStream(cardAccesBytes));
		ASN1Set caset = (ASN1Set) cain.readObject();
		cain.close();
		return (PACEInfo) SecurityInfo.getInstance((ASN1Primitive) caset.getObjects().nextElement());
	}

	private ResponseAPDU selectADF(byte[] aid, SecureMessagingWrapper smWrapper) throws CardServiceException, IOException {
		CommandAPDU command;
		ResponseAPDU resp;
		// SELECT by DF name (P1=04) with P2=0C, which asks for no FCI in the response.
		command = new CommandAPDU(CLA_ISO7816, INS_SELECT, 0x4, 0xC, aid);
		resp = transmit(command, smWrapper);
		return resp;
	}

	private ResponseAPDU selectADFByPath(byte[] path, SecureMessagingWrapper smWrapper) throws CardServiceException, IOException {
		CommandAPDU command;
		ResponseAPDU resp;
		// Only the last two path bytes are used, selected with P1=00. For example, path 3F 00 50
		// 15 selects 50 15.
		byte[] olf = ByteUtil.copy(path, path.length - 2, path.length);
		command = new CommandAPDU(CLA_ISO7816, INS_SELECT, 0x0, 0xC, olf);
		resp = transmit(command, smWrapper);
		return resp;
	}

	private void selectMF(SecureMessagingWrapper smWrapper) throws CardServiceException, IOException {
		transmit(new CommandAPDU(CLA_ISO7816, INS_SELECT, 0x0, 0xC, MF), smWrapper);
	}

	/**
	 * SELECTs the EF under the current DF (P1=02), then reads it with READ BINARY, the offset
	 * going in P1-P2. A 500-byte file read in plain takes reads of 223, 223 and 54 bytes, stopping
	 * on the short block. A 446-byte file gets 6B00 on its third read, at offset 446, and stops
	 * there with 446 bytes.
	 */
	private byte[] getSelectAndReadEF(short ef, boolean singlePass, SecureMessagingWrapper smWrapper) throws CardServiceException, IOException {
		ResponseAPDU resp;
		byte[] efIdBytes = ByteBuffer.allocate(2).putShort(ef).array();
		resp = transmit(new CommandAPDU(CLA_ISO7816, INS_SELECT, 0x2, 0xC, efIdBytes, NORMAL_MAX_TRANCEIVE_LENGTH), smWrapper);
		ISOFileInfo fileInfo = new ISOFileInfo(resp.getData());
		fileInfo.getFileLength();
		int offset = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// read blocks until end of file, a short block or a wrong parameter response
		while (true) {
			// smaller block when secure messaging is used
			int readLength = smWrapper != null ? 215 : BLOCK_SIZE_READ_BINARY_EVEN;
			byte[] offSetBytes = ByteBuffer.allocate(2).putShort((short) offset).array();
			try {
				ResponseAPDU nextResponse = transmit(new CommandAPDU(CLA_ISO7816, INS_READ_BINARY_EVEN, offSetBytes[0], offSetBytes[1], readLength), smWrapper);
				byte[] pdu = nextResponse.getData();
				// The offset advances by the bytes actually returned, so a short block ends the
				// loop below rather than leaving a gap.
				offset += pdu.length;
				bout.write(pdu);
				if (nextResponse.getSW() == 0x6282) { // warning if end of file reached
					break;
				} else if (nextResponse.getSW() == 0x9000) { // response ok
					if (pdu.length < readLength) { // fewer bytes than requested
						break;
					}
				}
			} catch (WrongParameterException e) {
				logger.error("WrongParameterException while reading binary data", e);
				break;
			}
		}
		bout.close();
		logger.debug("getSelectAndReadEF EF:" + ByteUtil.toHexString(efIdBytes) + ", bytes read: " + bout.size());
		return bout.toByteArray();
	}
	
	/**
	 * Same read with singlePass set to true.
	 */
	private byte[] getSelectAndReadEF(short ef, SecureMessagingWrapper smWrapper) throws CardServiceException, IOException {
		return getSelectAndReadEF(ef, true, smWrapper);
	}
	
	/**
	 * Synchronized so that wrapping, sending and unwrapping of one exchange are not interleaved
	 * with another. 61xx is followed by collectData. 6Cxx resends the plain command with Le taken
	 * from SW2, wrapped again when secure messaging is on. The status word is taken before
	 * unwrapping.
	 */
	private synchronized ResponseAPDU transmit(CommandAPDU command, SecureMessagingWrapper smWrapper) throws CardServiceException, IOException {
		CommandAPDU plainCommand = command;
		if (smWrapper != null) {
			command = smWrapper.wrap(command);
		}
		ResponseAPDU response = service.transmit(command);
		if (response.getSW1() == 0x61) {
			response = collectData(response);
		} else if (response.getSW1() == 0x6C) { // wrong Le, SW2 holds the correct length
			CommandAPDU wrongLeCommand = new CommandAPDU(plainCommand.getCLA(), plainCommand.getINS(), plainCommand.getP1(), plainCommand.getP2(), plainCommand.getData(), response.getSW2());
			response = service.transmit(smWrapper != null ? smWrapper.wrap(wrongLeCommand) : wrongLeCommand);
		}
		int sw1 = response.getSW1();
		int sw2 = response.getSW2();
		int sw = response.getSW();
		if (smWrapper != null) {
			response = smWrapper.unwrap(response);
		}
		// Only 9000 and 6282 return normally. For example, 63C2 throws PasswordWrongException
		// carrying 0xC2, 63C0 and 6983 throw PasswordLockedException, 6B00 throws
		// WrongParameterException, and anything else throws CardServiceException.
		if ((sw != 0x9000) && (sw != 0x6282)) {
			if (sw == 0x6B00) {
				throw new WrongParameterException("Response: 0x" + Integer.toHexString(sw));
			}
			String errorMsg = "Response: 0x" + Integer.toHexString(sw);
			if (sw1 == 0x63) { //password errors
				if (sw2 >= 0xC0 && sw2 <= 0xCF) {
					if (sw2 == 0xC0) {
						throw new PasswordLockedException(errorMsg);
					} else {
						throw new PasswordWrongException(errorMsg, sw2);
					}
				}
			} else if (sw1 == 0x69) { //password locked errors
				if (sw2 == 0x83) {
					throw new PasswordLockedException(errorMsg);
				}
			}
			throw new CardServiceException(errorMsg);
		}
		return response;
	}

	/**
	 * GET RESPONSE commands go out unwrapped. The bytes gathered from all of them are returned as
	 * one APDU, which transmit then unwraps as a whole.
	 */
	private ResponseAPDU collectData(ResponseAPDU apdu) throws CardServiceException, IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(apdu.getData());
		// SW2 gives the number of bytes to fetch (00 = 256). The loop ends on 90xx, follows each
		// 61xx, and throws on anything else.
		for (int sw = apdu.getSW2(); sw >= 0; ) {
			// For example, 6110 leads to a GET RESPONSE with Le 16; if that answers 6100, the next
			// one asks for 256, and a 90xx ends the loop.
			CommandAPDU getNextAPDU = new CommandAPDU(CLA_ISO7816, INS_GET_RESPONSE, 0x00, 0x00, sw == 0 ? 256 : sw);
			ResponseAPDU nextResponse = service.transmit(getNextAPDU);
			if (nextResponse.getSW1() == 0x90) {
				sw = -1;
			} else if (nextResponse.getSW1() == 0x61) {
				sw = nextResponse.getSW2();
			} else {
				throw new CardServiceException("Response: 0x" + Integer.toHexString(nextResponse.getSW()));
			}
			bout.write(nextResponse.getData());
		}
		// fake SUCCESS status word
		bout.write(new byte[] { (byte) 0x90, (byte) 0x00 });
		// The status words of the intermediate responses are not included; only their data is.
		return new ResponseAPDU(bout.toByteArray());
	}


	/**
	 * length is an end offset, not a byte count. Offset 0 and length 500 give commands at offsets
	 * 0, 223 and 446, with Le 223, 223 and 54. The list is empty when cmdOffset is not below
	 * length.
	 */
	protected List<CommandAPDU> createReadBinarySequence(final int cmdOffset, final int length) {
		logger.info("createReadBinarySequence: offset=" + cmdOffset + " length=" + length);
		List<CommandAPDU> readSequence = new ArrayList<CommandAPDU>();
		int from = cmdOffset;
		while (from < length) {
			int maxReadLength = DEFAULT_MAX_BLOCKSIZE;
			if (from + maxReadLength > length) {
				maxReadLength = length - from;
			}
			byte[] offsetBytes = ByteBuffer.allocate(2).putShort((short) from).array();
			CommandAPDU apduCommand = new CommandAPDU(CLA_ISO7816, INS_READ_BINARY_EVEN, offsetBytes[0], offsetBytes[1], maxReadLength);
			readSequence.add(apduCommand);
			from += maxReadLength;
		}
		return readSequence;
	}

	/**
	 * MSE SET with P1=41, and P2=B6 (digital signature template) for a signing key or A4
	 * (authentication template) otherwise. The data is the key reference object with tag 84
	 * followed by the algorithm reference with tag 80. The four combinations of isQES and isECC
	 * each pick their own algorithm byte.
	 */
	protected static CommandAPDU createMSESetSHA256DigitalSignatureTemplate(boolean isQES, byte recordNumber, boolean isECC) throws IOException {
		byte p1 = (byte) 0x41;
		byte p2;
		
		TLVObject algRefTlv;
		if (!isECC) {
			byte algRef = (byte) (isQES ? 0x42 : 0x02);
			algRefTlv = new TLVObject((byte) 0x80, new byte[] { algRef });
		} else {
			byte algRef;
			if (isQES) {
				algRef = (byte) 0x54;
			} else {
				algRef = (byte) 0x04;
			}
			algRefTlv = new TLVObject((byte) 0x80, new byte[] { algRef });
		}
		TLVObject privKeyRef = new TLVObject((byte) 0x84, new byte[] { recordNumber });
		if (isQES) {
			p2 = (byte) 0xB6;
		} else {
			p2 = (byte) 0xA4;
		}
		return new CommandAPDU(CLA_ISO7816, 0x22, p1, p2, ByteUtil.concat(privKeyRef.toByteArray(), algRefTlv.toByteArray()));
	}

	/**
	 * Sets the top bit of P2 when singleOccurrence is true. Every caller in this class passes
	 * false, so P2 is the bare PIN reference.
	 */
	protected static CommandAPDU createVerify(Password pass, boolean singleOccurrence) {
		int refs;
		if (singleOccurrence) {
			refs = 0x80 | pass.getRef();
		} else {
			refs = 0x00 | pass.getRef();
		}
		return new CommandAPDU(CLA_ISO7816, 0x20, 0x00, refs, pass.getValue());
	}

	/**
	 * P1=02 sends only the new reference data, without a resetting code.
	 */
	protected static CommandAPDU createResetRetryCounter(Password pass, boolean singleOccurrence) {
		int refs;
		if (singleOccurrence) {
			refs = 0x80 | pass.getRef();
		} else {
			refs = 0x00 | pass.getRef();
		}
		return new CommandAPDU(CLA_ISO7816, 0x2C, 0x02, refs, pass.getValue());
	}


	/**
	 * The data field is the current value followed directly by the new one, with no separator. The
	 * card relies on the fixed lengths from the Password objects to split them.
	 */
	protected static CommandAPDU createChangeReferenceData(Password pass, boolean singleOccurrence, Password secondPass) {
		int refs;
		if (singleOccurrence) {
			refs = 0x80 | pass.getRef();
		} else {
			refs = 0x00 | pass.getRef();
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(pass.getValue(), 0, pass.getValue().length);
		bout.write(secondPass.getValue(), 0, secondPass.getValue().length);
		return new CommandAPDU(CLA_ISO7816, 0x24, 0x00, refs, bout.toByteArray());
	}

	/**
	 * PSO HASH with P1=90 and P2=A0. The data is a 90 tag, a one-byte length and the hash, so a
	 * 32-byte hash gives 90 20 followed by 32 bytes.
	 */
	protected static CommandAPDU createPSOHash(byte[] toBeHashed, boolean isECC) throws IOException {
		byte recordNumber = (byte) 0xA0;
		return new CommandAPDU(0, 0x2A, 0x90, recordNumber, ByteUtil.concat(new byte[] { (byte) 0x90, (byte) toBeHashed.length }, toBeHashed));
	}

	/**
	 * PSO COMPUTE DIGITAL SIGNATURE with P1=9E and P2=9A, and Le 256.
	 */
	protected static CommandAPDU createPSOComputeDigitalSignature(byte[] reference) throws IOException {
		return new CommandAPDU(0, 0x2A, 0x9e, 0x9a, reference, NORMAL_MAX_TRANCEIVE_LENGTH);
	}
	
	/**
	 * The MRTD application is selected, after the reset AID, before BAC runs. Without a key, DG1
	 * is read in plain. The parsed fields are logged and DG1 is returned.
	 */
	public byte[] readMRZ(BACKey idcardMRZKey) throws Exception {
		try {
			service.beginExclusive();
			selectADF(AID_MRTD_RESET, null);
			selectADF(AID_MRTD, null);
			SecureMessagingWrapper smWrapper = null;
			if (idcardMRZKey != null) {
				// With a BAC key, every later command in this call, including the DG1 reads, is
				// wrapped by the resulting secure messaging.
				smWrapper = doBAC(idcardMRZKey);
			}
			byte[] dg1Bytes = getSelectAndReadEF(EF_DG1, false, smWrapper);
			logger.debug("dg1Bytes: " + dg1Bytes.length);
			logger.debug("dg1Bytes: " + ByteUtil.toHexString(dg1Bytes));
			// DG1 is parsed only to log its fields, but a parse failure still throws before any
			// bytes are returned.
			DG1File dg1 = new DG1File(new ByteArrayInputStream(dg1Bytes));
			logger.debug("getDateOfBirth: " + dg1.getMRZInfo().getDateOfBirth());
			logger.debug("getDateOfExpiry: " + dg1.getMRZInfo().getDateOfExpiry());
			logger.debug("getDocumentCode: " + dg1.getMRZInfo().getDocumentCode());
			logger.debug("getDocumentNumber: " + dg1.getMRZInfo().getDocumentNumber());
			return dg1Bytes;
		} finally {
			service.endExclusive();
		}
	}
	

	/**
	 * Only opens and closes exclusive access to the card, with no APDU in between.
	 */
	public void test() throws PACEFailedException, Exception {
		try {
			service.beginExclusive();
		} finally {
			service.endExclusive();
		}
	}


}
