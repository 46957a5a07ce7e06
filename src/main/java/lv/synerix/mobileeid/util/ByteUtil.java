/*
 * Static helpers for byte arrays: hex and Base64 conversion, concatenation, range copy and reading
 * a stream to bytes. The Base64 methods wrap java.util.Base64, and stream reading is delegated to
 * IDService.
 */
package lv.synerix.mobileeid.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;

import lv.synerix.mobileeid.device.card.IDService;

public final class ByteUtil {

	private ByteUtil() {}

	/**
	 * Lowercase hex without separators; null gives null.
	 */
	public static String toHexString(byte[] data) {
		if (data == null)
			return null;
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The mask matters because shifting a negative byte sign-extends. For 0xA5 (-91), (b
			// >> 4) & 0x0F is 10, giving 'a', and b & 0x0F is 5, giving "a5".
			sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
		}
		return sb.toString();
	}

	public static byte[] fromHexString(String hex) {
		// An odd-length string drops its last character: "abc" gives one byte, 0xab. A null string
		// throws NullPointerException.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			// Parsing "ff" gives 255, which the cast turns into -1. A non-hex pair throws
			// NumberFormatException.
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}

	public static byte[] concat(byte[]... arrays) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] a : arrays) {
			// A null array among the arguments throws NullPointerException.
			out.write(a, 0, a.length);
		}
		return out.toByteArray();
	}

	/**
	 * Copy of src from index from (inclusive) to index to (exclusive).
	 */
	public static byte[] copy(byte[] src, int from, int to) {
		return Arrays.copyOfRange(src, from, to);
	}

	/** Base64 with padding and no line breaks. */
	public static String toBase64MIMENoLFString(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/** MIME Base64: lines of 76 characters separated by CRLF. */
	public static String toBase64MIMEString(byte[] data) {
		return Base64.getMimeEncoder().encodeToString(data);
	}

	public static byte[] fromBase64MIMEString(String base64) {
		// The MIME decoder skips line breaks and other characters outside the alphabet.
		return Base64.getMimeDecoder().decode(base64);
	}

	public static byte[] fromBase64MIMENoLFString(String base64) {
		// The basic decoder, unlike the MIME one, throws IllegalArgumentException on line breaks.
		return Base64.getDecoder().decode(base64);
	}

	public static byte[] inputStreamToByteArray(InputStream is) throws IOException {
		return IDService.inputStreamToByteArray(is);
	}
}
