/*
 * Reads an identity card's holder data into fields that the getters expose. readICAOAuth and
 * readICAO both select the applet, run BAC and parse DG1's MRZ. readICAOAuth also verifies the SOD
 * signature, checks DG14 and DG1 against the SOD's hashes and runs chip authentication with DG14's
 * key. initToken instead builds an IDService and runs PACE and CIA resolution on it. Each card
 * session is bracketed by the terminal's beginExclusive and endExclusive.
 */
package lv.synerix.mobileeid.device.card;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.scuba.util.Hex;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.jmrtd.BACKeySpec;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IDCard {

	private static final Logger logger = LoggerFactory.getLogger(IDCard.class);

	static final String ATR_EID_NFC = "";
	static final String ISSUING_STATE_LVA = "";
	static final String OID_ID_PACE_ECDH_GM_AES_CBC_CMAC_256 = "";

	static final String AID_APPLET_RESET = "";
	static final SimpleDateFormat DOCUMENT_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
	static final SimpleDateFormat MRZ_DATE_FORMAT = new SimpleDateFormat("");

	private ExclusiveCardAccess terminal;
	private byte[] authnCertificate;
	private byte[] signCertificate;
	private byte[] photo;
	private String dateOfBirth;
	private String dateOfExpiry;
	private String personCode;
	private String documentNumber;
	/**
	 * Starts empty. A read replaces it with the fixed-size list from Arrays.asList, so callers of
	 * getGivenNames cannot add or remove names afterwards.
	 */
	private List<String> givenNames = new ArrayList<String>();
	private String familyName;
	private String issuingState;

	private IDService service;

	public IDCard(ExclusiveCardAccess terminal) throws Exception {
		this.terminal = terminal;
	}

	public void readICAOAuth(BACKeySpec bacKey) throws Exception {
		PassportService pass = new PassportService(terminal.getService(),
				PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
				PassportService.DEFAULT_MAX_BLOCKSIZE,
				false, false);
		pass.open();
		try {
			this.terminal.beginExclusive();
			// Order matters: applet select first, then BAC, and only then the data-group reads,
			// which go through the BAC session.
			pass.transmit(IDService.createSelectAID(Hex.hexStringToBytes(AID_APPLET_RESET)));
			pass.sendSelectApplet(false);
			pass.doBAC(bacKey);
			InputStream sodIn = pass.getInputStream(PassportService.EF_SOD, PassportService.DEFAULT_MAX_BLOCKSIZE);
			SODFile sod = new SODFile(sodIn);
			sodIn.close();
			logger.debug("" + sod.getDocSigningCertificates());
			// The SOD signature is checked before anything else is read, because the later hash
			// checks compare against this SOD.
			checkSignature(sod);
			InputStream inputStream = pass.getInputStream(PassportService.EF_DG14, PassportService.DEFAULT_MAX_BLOCKSIZE);
			DG14File dg14File = new DG14File(inputStream);
			inputStream.close();
			// DG14 must match its SOD hash before its key is used for chip authentication.
			checkHash(sod, 14, dg14File.getEncoded());
			ChipAuthenticationPublicKeyInfo chipKey = null;
			ChipAuthenticationInfo chipInfo = null;
			// If DG14 holds several entries of one kind, the last one found wins.
			for (SecurityInfo si : dg14File.getSecurityInfos()) {

				logger.debug("SecurityInfo: " + si.getClass().getName());
				logger.debug("ProtocolOID: " + si.getProtocolOIDString());
				logger.debug("ObjectIdentifier: " + si.getObjectIdentifier());
				logger.debug("SI class: " + si.getClass().getName());
				if (si instanceof ChipAuthenticationPublicKeyInfo) {
					ChipAuthenticationPublicKeyInfo ch = (ChipAuthenticationPublicKeyInfo) si;
					logger.debug("SubjectPublicKey: " + ch.getSubjectPublicKey() + "");
					ch.getObjectIdentifier();
					ch.getSubjectPublicKey();
					chipKey = ch;
				}
				if (si instanceof ChipAuthenticationInfo) {
					ChipAuthenticationInfo ch = (ChipAuthenticationInfo) si;
					ch.getObjectIdentifier();
					ch.getKeyId();
					chipInfo = ch;
				}
			}
			// Without a public key, chip authentication cannot run, so the read stops here.
			if (chipKey == null)
				throw new GeneralSecurityException("DG14 holds no chip authentication key");
			// jmrtd infers the protocol from the key when DG14 has no ChipAuthenticationInfo
			pass.doEACCA(chipKey.getKeyId(), chipInfo == null ? null : chipInfo.getObjectIdentifier(),
					chipKey.getObjectIdentifier(), chipKey.getSubjectPublicKey());
			InputStream inputStreamDG1 = pass.getInputStream(PassportService.EF_DG1, PassportService.DEFAULT_MAX_BLOCKSIZE);
			DG1File dg1File = new DG1File(inputStreamDG1);
			inputStreamDG1.close();
			// DG1 is read only after chip authentication, and its hash is checked before any MRZ
			// field is copied.
			checkHash(sod, 1, dg1File.getEncoded());
			MRZInfo mrz = dg1File.getMRZInfo();
			this.familyName = mrz.getPrimaryIdentifier();
			this.givenNames = Arrays.asList(mrz.getSecondaryIdentifierComponents());
			// Spaces become hyphens only when the issuing state equals ISSUING_STATE_LVA: a
			// personal number "AB CD" gives "AB-CD". Other states keep it as printed.
			this.personCode = ISSUING_STATE_LVA.equals(mrz.getIssuingState())
					? mrz.getPersonalNumber().replace(' ', '-') : mrz.getPersonalNumber();

			this.dateOfBirth = mrz.getDateOfBirth();
			this.issuingState = mrz.getIssuingState();
			this.documentNumber = mrz.getDocumentNumber();
			this.dateOfExpiry = mrz.getDateOfExpiry();

		} finally {
			this.terminal.endExclusive();
		}
		pass.close();
	}

	/**
	 * The SOD's signature, checked with the document signer certificate that the SOD carries. That
	 * certificate is not checked against a country signing CA: the app holds no CSCA list.
	 */
	private static void checkSignature(SODFile sod) throws Exception {
		// The SOD encoding wraps a CMS ContentInfo in an outer tag. getBaseObject strips that tag
		// so BouncyCastle can parse the signed data.
		CMSSignedData signedData = new CMSSignedData(ContentInfo.getInstance(ASN1TaggedObject.getInstance(sod.getEncoded()).getBaseObject()));
		// Only the first signer is checked; an SOD with no signer makes next throw
		// NoSuchElementException.
		SignerInformation signer = signedData.getSignerInfos().getSigners().iterator().next();
		if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(Util.getBouncyCastleProvider()).build(sod.getDocSigningCertificate())))
			throw new GeneralSecurityException("SOD signature does not verify");
	}

	private static void checkHash(SODFile sod, int dataGroup, byte[] encoded) throws GeneralSecurityException {
		// Hashes are keyed by data-group number and computed with the digest algorithm the SOD
		// names. For SHA-256, the expected value is 32 bytes.
		byte[] expected = sod.getDataGroupHashes().get(dataGroup);
		// A missing entry fails the same way as a mismatch. MessageDigest.isEqual compares the
		// full arrays.
		if (expected == null || !MessageDigest.isEqual(expected, MessageDigest.getInstance(sod.getDigestAlgorithm()).digest(encoded)))
			throw new GeneralSecurityException("DG" + dataGroup + " does not match the SOD's hash");
	}

	/**
	 * Same session as readICAOAuth but without the SOD, DG14 or chip authentication, so DG1's
	 * fields are taken as read.
	 */
	public void readICAO(BACKeySpec bacKey) throws Exception {
		PassportService pass = new PassportService(terminal.getService(),
				PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
				PassportService.DEFAULT_MAX_BLOCKSIZE,
				false, false);
		pass.open();
		try {
			this.terminal.beginExclusive();
			pass.transmit(IDService.createSelectAID(Hex.hexStringToBytes(AID_APPLET_RESET)));
			pass.sendSelectApplet(false);
			pass.doBAC(bacKey);

			InputStream inputStreamDG1 = pass.getInputStream(PassportService.EF_DG1, PassportService.DEFAULT_MAX_BLOCKSIZE);
			DG1File dg1File = new DG1File(inputStreamDG1);
			inputStreamDG1.close();
			MRZInfo mrz = dg1File.getMRZInfo();
			this.familyName = mrz.getPrimaryIdentifier();
			this.givenNames = Arrays.asList(mrz.getSecondaryIdentifierComponents());
			this.personCode = ISSUING_STATE_LVA.equals(mrz.getIssuingState())
					? mrz.getPersonalNumber().replace(' ', '-') : mrz.getPersonalNumber();

			this.dateOfBirth = mrz.getDateOfBirth();
			this.issuingState = mrz.getIssuingState();
			this.documentNumber = mrz.getDocumentNumber();
			this.dateOfExpiry = mrz.getDateOfExpiry();

		} finally {
			this.terminal.endExclusive();
		}
		pass.close();
	}

	/**
	 * Unlike the ICAO reads, this leaves the IDService open after the exclusive section. It
	 * selects the token applet, runs PACE, then resolves the CIA application under the PACE
	 * session.
	 */
	public void initToken(PACEKeySpec pacePassword) throws Exception {
		service = new IDService(terminal);
		service.open();
		try {
			this.terminal.beginExclusive();
			service.sendSelectApplet(false);
			service.doPACE(pacePassword);
			service.resolveCIARefs();
		} finally {
			this.terminal.endExclusive();
		}
	}

	public String getFamilyName() {
		return this.familyName;
	}

	public List<String> getGivenNames() {
		return this.givenNames;
	}

	public String getName() {
		// Given names joined by spaces, then the family name: ["X", "Y"] and "Z" give "X Y Z".
		// Before any read, this yields " null".
		return String.join(" ", this.givenNames) + " " + this.familyName;
	}

	public byte[] getPhoto() {
		return this.photo;
	}

	public String getDocumentNumber() {
		return this.documentNumber;
	}

	public String getPersonCode() {
		return this.personCode;
	}

	public String getDateOfBirth() {
		return this.dateOfBirth;
	}

	public String getDateOfExpiry() {
		return this.dateOfExpiry;
	}

	public byte[] getAuthnCertificate() {
		return this.authnCertificate;
	}

	public byte[] getSignCertificate() {
		return this.signCertificate;
	}

	@Override
	public String toString() {
		// photo is a byte array, so it appears as its identity string, not its contents.
		return getName() + ", personId " + getPersonCode() + ", docNumber " + getDocumentNumber() + ", dateOfBirth "
				+ getDateOfBirth() + ", dateOfExpiry " + getDateOfExpiry() + ", photo " + getPhoto();
	}

	public String getIssuingState() {
		return this.issuingState;
	}

	public byte[] authn(byte[] hash) {
		return null;
	}

	public byte[] sign(byte[] hash) {
		return null;
	}

}
