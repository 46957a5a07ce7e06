package lv.synerix.mobileeid.util;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;

import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import lv.synerix.mobileeid.device.service.tx.InjectedSignatureProvider;
import lv.synerix.mobileeid.device.service.tx.InjectedSignatureProvider.InjectedPrivateKey;

/**
 * Builds a JWS whose signature is made elsewhere (by a card): initSign returns the digest of
 * header.payload to be signed, finalizeSign puts the real signature in place of the dummy one.
 */
public class InjectedSignatureTokenBuilder {

	private final JwtBuilder builder = Jwts.builder();
	private String token;

	public static class TokenKey {
		private final InjectedPrivateKey privateKey;

		private TokenKey(InjectedPrivateKey privateKey) {
			this.privateKey = privateKey;
		}

		public static TokenKey getInstace(X509Certificate certificate) {
			return new TokenKey(InjectedPrivateKey.getInstace(certificate));
		}
	}

	public InjectedSignatureTokenBuilder setHeaderParam(String name, Object value) {
		builder.setHeaderParam(name, value);
		return this;
	}

	public InjectedSignatureTokenBuilder setId(String id) {
		builder.setId(id);
		return this;
	}

	public InjectedSignatureTokenBuilder setIssuedAt(Date issuedAt) {
		builder.setIssuedAt(issuedAt);
		return this;
	}

	public InjectedSignatureTokenBuilder setExpiration(Date expiration) {
		builder.setExpiration(expiration);
		return this;
	}

	public InjectedSignatureTokenBuilder setIssuer(String issuer) {
		builder.setIssuer(issuer);
		return this;
	}

	public InjectedSignatureTokenBuilder claim(String name, Object value) {
		builder.claim(name, value);
		return this;
	}

	/**
	 * Signs with the injected key (ES256/RS256 chosen from the certificate key) and returns the
	 * SHA-256 digest of header.payload. The flag is not used by this builder.
	 */
	public byte[] initSign(TokenKey tokenKey, boolean unused) throws Exception {
		if (Security.getProvider(InjectedSignatureProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new InjectedSignatureProvider());
		}
		token = builder.signWith(tokenKey.privateKey).compact();
		return tokenKey.privateKey.getDigestValue();
	}

	/**
	 * The compact JWS with the given signature (raw r||s for EC, PKCS#1 for RSA).
	 */
	public String finalizeSign(byte[] signature) {
		return token.substring(0, token.lastIndexOf('.') + 1) + Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
	}
}
