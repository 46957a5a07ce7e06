/*
 * Converts between JSON strings and Java objects with Jackson, and makes random identifiers and
 * nonces. Each conversion builds a fresh ObjectMapper that rejects JSON null for primitive fields.
 * The Class-based reads pass checked exceptions to the caller, while the TypeReference reads and
 * toJson wrap any failure in an unchecked RuntimeException. Random values come from SecureRandom
 * and are rendered as text through ByteUtil.
 */
package lv.synerix.mobileeid.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.SecureRandom;
import java.util.Map;

public class Serializer {
	public static <T> T fromJson(String json, Class<T> cls) throws Exception {
		return fromJson(json, cls, true);
	}
	/**
	 * Unknown JSON properties fail the read only when failOnUnknownProperties is true; the
	 * two-argument overload passes true.
	 */
	public static <T> T fromJson(String json, Class<T> cls, boolean failOnUnknownProperties) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, true);
	    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknownProperties);
		return mapper.readValue(json, cls);
	}
    
    public static <T> T fromJson(String json, TypeReference<T> typeRef) {
        return fromJson(json, typeRef, true);
    }
    
	public static <T> T fromJson(String json, TypeReference<T> typeRef, boolean failOnUnknownProperties) {
    	try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, true);
		    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknownProperties);
			return mapper.readValue(json, typeRef);
		} catch (Exception e) {
			// Only the message is kept, so callers lose the original exception type and stack
			// trace.
			throw new RuntimeException(e.getMessage());
		}
    }
	
	public static String toJson(Object object) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, true);
			return  mapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	
	
    
    public static Map<String, byte[]> jsonToByteValueMap(String json){
        // The anonymous TypeReference subclass keeps the generic Map<String, byte[]> type at
        // runtime, and Jackson reads each byte[] value from a Base64 string.
        return Serializer.fromJson(json, new TypeReference<Map<String, byte[]>>() {});
    }
   
    
    public static  Map<String, String> jsonToStringValueMap(String json) {
        return Serializer.fromJson(json, new TypeReference<Map<String, String>>() {});
    }
    
	 /**
     * Generates 256 bit unique identifier
     * @return hex formatted 256 bit identifier in String format
     */
    public static String generateUniqueIdentifier() {
    	// 32 bytes give the 256 bits the Javadoc promises.
    	return generateUniqueIdentifier(32);
    }
    
    public static byte[] generateUniqueBytes(int size) {
        // Size must not be negative, or the array allocation throws NegativeArraySizeException.
        SecureRandom randy = new SecureRandom();
        byte x[] = new byte[size];
        randy.nextBytes(x);
        return x;
    }
    
    public static String generateUniqueIdentifier(int size) {
    	return ByteUtil.toHexString(generateUniqueBytes(size));
    }
    
    public static String generateNonce() {
    	// Each nonce holds ten random bytes, which is 80 bits.
    	return ByteUtil.toBase64MIMEString(generateUniqueBytes(10));
    }
    
    
    
}
