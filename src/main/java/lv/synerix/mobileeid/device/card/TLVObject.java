/*
 * Builds BER-style tag-length-value byte structures. Objects can nest, and the static helpers
 * strip the tag and length from encoded data.
 */
package lv.synerix.mobileeid.device.card;

import lv.synerix.mobileeid.util.ByteUtil;

public class TLVObject { 

	private byte[] tag;
	private byte[] value;

	public TLVObject(byte t, byte val) {
		this(new byte[] { t }, new byte[] { val });
	}

	public TLVObject(byte t, byte[] val) {
		this(new byte[] { t }, val);
	}

	public TLVObject(byte[] t, byte[] val) {
		tag = t;
		value = val;
	}

	/**
	 * Encodes each child in order and concatenates the results, so the value is fixed at
	 * construction time.
	 */
	public TLVObject(byte[] t, TLVObject... vals) {
		this.tag = t;

		byte[] temp = new byte[0];
		for (int i = 0; i < vals.length; i++) {
			byte[] arr = vals[i].toByteArray();
			temp = ByteUtil.concat(temp, arr);
		}
		value = temp;
	}

	public TLVObject(byte t, TLVObject... vals) {
		this(new byte[] { t }, vals);
	}

	public byte[] toByteArray() {
		return ByteUtil.concat(tag, getLengthBytes(), value);
	}

	public static byte[] extractDataFromTag(byte b, byte[] data){
		return extractDataFromTag(new byte[]{b}, data);
	}
	
	public static byte[] extractDataFromTag(byte[] b, byte[] data){
		// Skips the tag and its length byte, plus one more byte when the length uses the 0x81 long
		// form. The rest of data is returned whatever length it declares.
		if(data[b.length] == (byte) 0x81){
			return ByteUtil.copy(data, b.length + 2, data.length);
		}
		else {
			return ByteUtil.copy(data, b.length + 1, data.length);
		}
	}
	
	/**
	 * A length up to 127 is a single byte; 128 to 255 is written as 0x81 followed by the length,
	 * so 200 becomes 81 C8.
	 */
	private byte[] getLengthBytes() {
		int size = value.length;

		if (size <= 127) {
			return new byte[] { (byte) value.length };
		} else if ((size > 127) && (size <= 255)) {
			return new byte[] { (byte)0x81, (byte) value.length };
		} else {
			return null;
		}

	}
	
	
}
