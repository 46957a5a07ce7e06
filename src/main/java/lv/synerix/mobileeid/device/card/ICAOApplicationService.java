/*
 * Reads an identity document's ICAO data over BAC. It selects the chip's applet, authenticates
 * with a key built from the document number and dates, then returns DG1 and the SOD as Base64
 * text. Every card exchange runs between beginExclusive and endExclusive on the shared
 * ExclusiveCardAccess. An optional ProgressSensor is told 0.2, 0.5 and 1 as the steps finish.
 */
package lv.synerix.mobileeid.device.card;

import lv.synerix.mobileeid.util.ByteUtil;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.util.Hex;

import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;

public class ICAOApplicationService {
	private static final byte[] MRTD_RESET = Hex.hexStringToBytes("");
	/**
	 * 164 is 0xA4, the ISO 7816-4 SELECT instruction. With P1 0x04 and P2 0x0C below, it selects
	 * by name and asks for no response data.
	 */
	private static final int INS_SELECT = 164;
	private static final int CLA_ISO7816 = 0;
	private PassportService passportService;
	private ExclusiveCardAccess access;
	private ProgressSensor progressSensor;

	/**
	 * Raised only when doBAC fails, so callers can tell a wrong access key from other read errors.
	 */
	public static class BACWrongException extends ICAOGeneralException {
		BACWrongException(Throwable e) {
			super("icaoBACWrong", e);
		}
	}

	public static class ICAOGeneralException extends Exception {
		public ICAOGeneralException(Throwable e) {
			super("icaoGeneralError", e);
		}

		ICAOGeneralException(String message, Throwable e) {
			super(message, e);
		}
	}

	public ICAOApplicationService(ExclusiveCardAccess access) throws Exception {
		this(access, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH);
	}

	/**
	 * This is the only constructor that sets progressSensor; with the others it stays null and
	 * setProgress does nothing.
	 */
	public ICAOApplicationService(ExclusiveCardAccess access, ProgressSensor progressSensor) throws Exception {
		this(access, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH);
		this.progressSensor = progressSensor;
	}

	public ICAOApplicationService(ExclusiveCardAccess access, int maxTranceiveLength) throws Exception {
		this.access = access;

		this.passportService = new PassportService(access.getService(),
				maxTranceiveLength,
				PassportService.DEFAULT_MAX_BLOCKSIZE,
				false, true);
	}

	public void checkDocumentSupported() throws Exception {
		try {
			this.access.beginExclusive();
			// Any failure of the two selects is reported as an unsupported document; a failure of
			// beginExclusive itself passes through unwrapped.
			try {
				passportService.transmit(new CommandAPDU(CLA_ISO7816, INS_SELECT, 0x04, 0x0C, MRTD_RESET));
				passportService.sendSelectApplet(false);
			} catch (Exception e) {
				throw new Exception("Unsupported document", e);
			}
		} finally {
			this.access.endExclusive();
		}
	}

	public MRZData readMRZData(String docNumber, String birthDate, String expirationDate)
			throws ICAOGeneralException, Exception {
		BACKey bacKey = new BACKey(docNumber, birthDate, expirationDate);
		return readMRZData(bacKey);
	}

	public MRZData readMRZData(BACKey bacKey) throws ICAOGeneralException, Exception {
		try {
			try {
				// beginExclusive sits inside the try, so endExclusive still runs if it fails, and
				// its failure is wrapped as ICAOGeneralException.
				this.access.beginExclusive();
				passportService.transmit(new CommandAPDU(CLA_ISO7816, INS_SELECT, 0x04, 0x0C, MRTD_RESET));
				passportService.sendSelectApplet(false);
				try {
					passportService.doBAC(bacKey);
				}

				catch (Exception e) {
					throw new BACWrongException(e);
				}
				setProgress(0.2f);
				CardFileInputStream dg1In = passportService.getInputStream(PassportService.EF_DG1, PassportService.DEFAULT_MAX_BLOCKSIZE);
				DG1File dg1File = new DG1File(dg1In);
				setProgress(0.5f);
				CardFileInputStream sodIn = passportService.getInputStream(PassportService.EF_SOD, PassportService.DEFAULT_MAX_BLOCKSIZE);
				SODFile sodFile = new SODFile(sodIn);
				setProgress(1f);
				byte[] dg1 = dg1File.getEncoded();
				byte[] sod = sodFile.getEncoded();
				String base64Dg1 = ByteUtil.toBase64MIMENoLFString(dg1);
				String base64Sod = ByteUtil.toBase64MIMENoLFString(sod);

				return new MRZData(base64Dg1, base64Sod);
			} catch (ICAOGeneralException e) {
				throw e;
			} catch (Exception e) {
				throw new ICAOGeneralException(e);
			}
		} finally {
			this.access.endExclusive();
		}
	}

	private void setProgress(float progress) {
		if (progressSensor != null) {
			progressSensor.setProgress(progress);
		}
	}
}
