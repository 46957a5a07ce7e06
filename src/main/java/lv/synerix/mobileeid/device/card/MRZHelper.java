package lv.synerix.mobileeid.device.card;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jmrtd.BACKey;
import org.jmrtd.lds.icao.MRZInfo;

/**
 * <p>Collection of static helper methods to help us construct a BAC key from MRZ data and other MRZ-related functionality.<p>
 * 
 */
public class MRZHelper {
	
	/** Filler character. */
	private static final char MRZ_FILLER_CHAR = '<';


	/** Pattern for first line of ID card MRZ. */
	private static final String MRZ_ID_PATTERN = "I[A-Z0-9<]{1}[A-Z]{3}[A-Z0-9]+.*";
	
	/** Pattern for first line of passport MRZ. */
	private static final String MRZ_PASSPORT_PATTERN = "P[A-Z<]{1}[A-Z]{3}[A-Z]+<<[A-Z]+.*";
	
	/** Date format used in MRZ, may be used elsewhere too. */
	public static final SimpleDateFormat DF = new SimpleDateFormat("yyMMdd", Locale.US);
	

	/**
	 * Converts list of MRZ lines into MRZInfo for further processing.
	 * Recognizes MRZ passport and id card patterns from any given location.
	 * 
	 * @param mrzLines list of MRZ lines
	 * @param passport true if this is passport, false otherwise
	 * @return constructed {@link MRZInfo}, or {@code null} if construction failed
	 * @throws Exception 
	 */
	public static MRZInfo toMRZInfo(List<String> mrzLines, boolean passport) throws Exception {
		// ICAO layouts: a passport MRZ is 2 lines of 44 characters, an ID card MRZ is 3 lines of
		// 30.
		int linesCount = passport ? 2 : 3;
		int length = passport ? 44 : 30;
		String mrzPattern = passport ? MRZ_PASSPORT_PATTERN : MRZ_ID_PATTERN;
		List<String> lines = new ArrayList<String>();

		for(int i = 0; i < mrzLines.size(); i++) {
			String line = mrzLines.get(i).toUpperCase().replace('«', '<'); //Replace guillemets with filler chars
			// Lines before the first one that matches the pattern are skipped, so text around the
			// MRZ is ignored.
			if(lines.isEmpty()) {
				if(passport){
					// Only the passport first line gets digits mapped to letters. For example,
					// "P<LV0" becomes "P<LVO".
					line = normalizeChars(line); //remove common character-number substitution confusions
				}
				if(line.matches(mrzPattern)){
					// A 40-character passport first line gets 4 '<' appended to reach 44.
					if(line.length()<length){ //MRZ could appear with missing filler chars, this can be caught by the pattern, but we need to fill them out back
						char[] f = new char[length-line.length()];
						Arrays.fill(f, MRZ_FILLER_CHAR);
						line+=String.valueOf(f);
					}
					lines.add(line); //add first line if it matches pattern
				}
			} else if(lines.size() < linesCount && line.length() == length) {
				if(passport){
					// Letters are mapped back to digits only inside these end-exclusive ranges;
					// 13–19 covers the birth date and its check digit.
					line = normalizeDigits(line, 2, 10); //passport number and check digit
					line = normalizeDigits(line, 13, 20); //date of birth
					line = normalizeDigits(line, 21, 28); //date of expiry
				}
				lines.add(line); //add the following lines, we've already seen first line that matches the pattern!
			}
		}
		// Any other line count yields null.
		if(lines.size() == linesCount) {
			StringBuilder builder = new StringBuilder();
			for(String line : lines) {
				builder.append(line);
			}
			String merged = builder.toString();
			MRZInfo mrz = new MRZInfo(merged);
			if (validateField(mrz.getDocumentNumber(),9, merged)) {
				String dob = mrz.getDateOfBirth();
				if(validateField(dob,6, merged)){
					// An unparsable date throws ParseException instead of returning null.
					DF.parse(dob);//parse to verify
					String doe = mrz.getDateOfExpiry();
					if(validateField(doe, 6, merged)){
						DF.parse(doe);//parse to verify
						return mrz;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Makes common char mistakes from OCR to be ok
	 * 
	 * @param s
	 */
	private static String normalizeChars(String s){
		s = s.replace('0','O'); //zero to O
		s = s.replace('1','I'); //1 to I
		s = s.replace('2','Z'); //2 to Z
		s = s.replace('5','S'); //5 to S
		return s;
	}
	
	private static String normalizeDigits(String s, int start, int stop){
		String s1 = s.substring(start,stop);
		s1 = s1.replace('O', '0');
		s1 = s1.replace('I', '1');
		s1 = s1.replace('Z', '2');
		s1 = s1.replace('S', '5');
		return s.substring(0,start)+s1+s.substring(stop);
	}

	/**
	 * Parses MRZ encoded date value with {@link #DF} {@link SimpleDateFormat}
	 * @param input date in MRZ encoding
	 * @return parsed date
	 * @throws ParseException
	 */
	public static Date parseMRZDate(String input) throws ParseException{
		return DF.parse(input);
	}
	
	/**
	 * Formats MRZ date with {@link #DF} {@link SimpleDateFormat}
	 * @param input date
	 * @return date in MRZ encoding
	 */
	public static String formatMRZDate(Date input){
		return DF.format(input);
	}

	/**
	 * Converts MRZ data into {@link BACKey} for activating APDU session
	 * 
	 * @param mrzLines list of MRZ lines
	 * @param passport true if this is passport, false otherwise
	 * @return {@link BACKey} constructed from given MRZ data
	 * @throws Exception 
	 * 
	 * @see MRZHelper#toMRZInfo(List, boolean)
	 */
	public static BACKey toBacKey(List<String> mrzLines, boolean passport) throws Exception {
		MRZInfo mrzInfo = toMRZInfo(mrzLines, passport);
		// Null when the MRZ was not recognized or did not validate.
		if(mrzInfo != null)
			return new BACKey(mrzInfo.getDocumentNumber(), mrzInfo.getDateOfBirth(), mrzInfo.getDateOfExpiry());
		return null;
	}
	
	/**
	 * True when the field has the given length and appears anywhere in the merged MRZ followed by
	 * its ICAO check digit.
	 */
	private static boolean validateField(String field, int size, String merged){
		if(field.length()==size){
			char cd = MRZInfo.checkDigit(field);
			if(merged.contains(field+String.valueOf(cd)))
				return true;
		}
		return false;
	}
}
