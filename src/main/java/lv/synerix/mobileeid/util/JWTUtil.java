package lv.synerix.mobileeid.util;

import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.Jwts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

public class JWTUtil {
	public static final String PREFIX_BEARER              = "Bearer ";
	public static final String PREFIX_JWS                 = "JWS ";
	public static final String PREFIX_BASIC               = "Basic ";

	//Type values that are used in JWT header
	public static final String SERVICE_TOKEN_TYPE = "mobile-eid-service-auth-token";
	public static final String DEVICE_TOKEN_TYPE = "mobile-eid-device-auth-token";
	public static final String SFLY_DEVICE_TOKEN_TYPE = "sfly-device-auth-token";
	
	
	/**
	 * Added to epoch milliseconds, so this is 30 seconds.
	 */
	private static final int DEFAULT_TOKEN_VALDITY_TIME = 30000;
	

	/**
	 * Returns token value based on the content of the Authorize header value
	 * @return Token value, or null when the header has no Bearer or JWS prefix
	 */
	public static String getTokenFromAuthorizationHeader(String authorizationHeaderValue) {
		// Matching is case-sensitive and needs the trailing space; a null header throws
		// NullPointerException instead of returning null.
		if (authorizationHeaderValue.startsWith(PREFIX_BEARER)) {
			return authorizationHeaderValue.substring(PREFIX_BEARER.length());
		}
		if (authorizationHeaderValue.startsWith(PREFIX_JWS)) {
			return authorizationHeaderValue.substring(PREFIX_JWS.length());
		}
		
		return null;
		
	}
	
	/**
	 * URL-encoding each part first turns any ':' inside the id or secret into %3A, so the one
	 * literal ':' stays the only separator.
	 */
	public static String createAuthorizationHeaderFromClientId(String clientId, String clientSecret) throws UnsupportedEncodingException {
		
		//Basic-auth header is constructed based on clientId/clientSecret
		String clientBasicHeader = PREFIX_BASIC + ByteUtil.toBase64MIMENoLFString(
				(
						URLEncoder.encode(clientId, StandardCharsets.UTF_8.name()) 
						+ ":" 
						+ URLEncoder.encode(clientSecret, StandardCharsets.UTF_8.name())
				).getBytes(StandardCharsets.UTF_8.name())
			);
		
		return clientBasicHeader;
	}
	
	public static String createAuthorizationHeaderFromToken(String token) {
		return PREFIX_BEARER + token;
	}
	
	/**
	 * validityTime is in milliseconds and is added to the current time to give the expiry.
	 */
	public static String createNativeDeviceBearer(Key signingKey, String subjectId, String audienceId, long validityTime) {
	    
	
		long nowMillis = System.currentTimeMillis();
	
		// Setup JWT:
		String token = Jwts.builder() 
			    .setHeaderParam(JwsHeader.TYPE, DEVICE_TOKEN_TYPE)                                // JWS header with type = "mobile-eid-device-auth-token"
			    .setIssuer(subjectId)                                                             // JWS payload with Issuer = subjectId
			    .setIssuedAt(new Date(nowMillis))                                                 // JWS payload with Issued-At = now
			    .setExpiration(new Date(nowMillis + validityTime))                                // JWS payload with Expiration
			    .setAudience(audienceId)                                                          // JWS payload with Audience = audienceId
			    .claim("nonce", nowMillis)                                                        // JWS payload with custom nonce value
			    .signWith(signingKey)                                                             //sign using given key
			    .compact();
		
		return createAuthorizationHeaderFromToken(token);
	}
	
	public static String createNativeDeviceBearer(Key signingKey, String subjectId, String audienceId) {
		return createNativeDeviceBearer(signingKey, subjectId, audienceId, DEFAULT_TOKEN_VALDITY_TIME);
	}
	
	public static String createSfyDeviceJWS(
			Key signingKey, 
			String subjectId
		) {
		
		
		// Seconds with a fractional part, e.g. 1234567 ms gives 1234.567.
		double nowDouble = (double)System.currentTimeMillis() / 1000;
		
		// This token sets no expiration claim, and its nonce is random rather than time-based.
		String token = Jwts.builder()
				.setHeaderParam(JwsHeader.TYPE, SFLY_DEVICE_TOKEN_TYPE)
				.setIssuer(subjectId)
				.claim("iat", nowDouble)
				.claim("nonce", Serializer.generateNonce())
				.signWith(signingKey)
				.compact();
		
		// The JWS prefix is the second form getTokenFromAuthorizationHeader strips.
		return PREFIX_JWS + token;
	}
	
	
}
