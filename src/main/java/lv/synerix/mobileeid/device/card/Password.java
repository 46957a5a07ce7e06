/*
 * Describes a card password by name, reference byte and length limits. It can build a copy with a
 * padded value and encode that copy as nested TLV bytes for the card.
 */
package lv.synerix.mobileeid.device.card;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import lv.synerix.mobileeid.util.ByteUtil;

public class Password implements Serializable{
	
	private static final long serialVersionUID = -1176604851446694714L;

	static final byte[] CLASS_ID = new byte[] {(byte) 0x7F, 0x41};

	/**
	 * Excluded from JSON, so a serialized Password carries only its metadata.
	 */
	@JsonIgnore
	private byte[] value;
	
	private byte ref;
	
	private int minLength;
	
	private int maxLength;
	
	private String name;
	
	private byte paddingByte;


	/**
	 * Leaves the padding byte at 0, unlike the other constructor, which sets it to 0xff.
	 */
	public Password() {
		super();
	}

	public Password(String name, byte ref, int minLength, int maxLength) {
		super();
		this.name = name;
		this.ref = ref;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.paddingByte = (byte)0xff; 
	}

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public byte getRef() {
		return ref;
	}

	
	public void setRef(byte ref) {
		this.ref = ref;
	}

	public byte getPaddingByte() {
		return paddingByte;
	}

	public void setPaddingByte(byte paddingByte) {
		this.paddingByte = paddingByte;
	}

	/**
	 * Pads the value up to maxLength with the padding byte. For example, with maxLength 12 and a
	 * 4-byte value, 8 bytes of 0xff are appended. A value longer than maxLength gives a negative
	 * array size and throws.
	 */
	public Password createWithValue(byte[] value){
		Password pwd = new Password(name, ref, minLength, maxLength);
		int padLen = maxLength - value.length;
		byte[] padding = new byte[padLen];
		for(int i=0; i<padLen;i++){
			padding[i] = this.paddingByte;
		}
		pwd.value = ByteUtil.concat(value, padding);
		return pwd;
	}

	
	/**
	 * @return the value
	 */
	public byte[] getValue() {
		return value;
	}

	/**
	 * Builds tag 7F41 containing 0x80 max length, 0x81 min length and 0x82 value, in that order;
	 * the lengths are cast to single bytes.
	 */
	TLVObject getTLV(){
		TLVObject max = new TLVObject((byte)0x80, (byte)this.maxLength);
		TLVObject min = new TLVObject((byte)0x81, (byte)this.minLength);
		TLVObject val = new TLVObject((byte)0x82, this.value);
		
		TLVObject pwd = new TLVObject(CLASS_ID, new TLVObject[]{max, min, val});
		
		return pwd;
	}
	
	byte[] getBytes(){
		// The third tag byte is the password's reference, and the whole structure is wrapped in
		// tag 0x70.
		byte[] tag = new byte[]{(byte)0xbf,(byte)0x81, ref};
		TLVObject tlv = getTLV();
		return new TLVObject((byte)0x70,new TLVObject(tag, new TLVObject[]{tlv})).toByteArray();
	}

	@Override
	public String toString() {
		return name+"@"+ref;
	}
	
}
