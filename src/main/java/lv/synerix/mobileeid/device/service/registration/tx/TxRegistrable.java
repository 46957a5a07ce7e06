/*
 * Base of the registration variants: each instance gets a fresh device id and HMAC key, and
 * records every generated key in buildMap under the hex SHA-256 of its encoded public key. The
 * expected order is generateKey for each key, setCertificate for each issued certificate, then
 * createTokenInfo. A lookup by a public key that never went through generateKey finds no entry and
 * throws NullPointerException. getInstance picks the card-backed variant when a TokenInfo is
 * given, otherwise the platform-key variant.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import io.jsonwebtoken.security.Keys;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

import lv.synerix.mobileeid.device.card.Password;
import lv.synerix.mobileeid.device.card.TokenCertificate;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.registration.SignatureServiceRegistration;
import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.CertUtil;
import lv.synerix.mobileeid.util.Serializer;

abstract
class TxRegistrable {
    Map<String, TokenBuildInfo> buildMap = new HashMap<>();
    SignatureServiceRegistration.PlatformDependentTasks platformTasks;
    private String deviceType;
    private String deviceId;
    private SecretKey secretKey;

    TxRegistrable(SignatureServiceRegistration.PlatformDependentTasks platformTasks, String deviceType) {
        this.platformTasks = platformTasks;
        this.deviceType = deviceType;
        deviceId = Serializer.generateUniqueIdentifier(20);
        // hmacShaKeyFor rejects key bytes shorter than 256 bits with an exception, so the platform
        // must return at least 32 bytes.
        secretKey = Keys.hmacShaKeyFor(platformTasks.generateSecretKey("HS256"));
    }


    static TxRegistrable getInstance(TokenInfo tokenInfo, SignatureServiceRegistration.PlatformDependentTasks platformTasks, String deviceType) throws Exception {
        return tokenInfo != null ?
                new TxEid(tokenInfo, platformTasks, deviceType) :
                new TxMobileId(platformTasks, deviceType);
    }

    String getDeviceId() {
        return deviceId;
    }

    String getDeviceType() {
        return deviceType;
    }

    SecretKey getSecretKey() {
        return secretKey;
    }

    /**
     * Stores the entry under its public-key hash and returns the public key; a key whose public
     * key matches an earlier one replaces that entry.
     */
    byte[] generateKey(int keyUseCase, String algorithm, Integer keySize, String keyId) throws Exception {
        TokenBuildInfo tokenBuildInfo = generateKeyInternal(keyUseCase, algorithm, keySize, keyId);
        String hashString = getHashString(tokenBuildInfo.publicKey);
        buildMap.put(hashString, tokenBuildInfo);
        return tokenBuildInfo.publicKey;
    }

    abstract boolean createPin(int recordId) throws Exception;

    abstract String createRegAppRequest(String url);

    abstract TokenBuildInfo generateKeyInternal(int keyUseCase, String algorithm, Integer keySize, String keyId) throws Exception;

    String getKeyId(byte[] publicKey) throws Exception {
        String hashString = getHashString(publicKey);
        TokenBuildInfo buildInfo = buildMap.get(hashString);
        return buildInfo.keyId;
    }

    boolean isSigningKey(byte[] publicKey) throws Exception {
        // The base answer is true for every key; the card variant overrides it to check the stored
        // certificate.
        return true;
    }

    void setCertificate(String certificateString) throws Exception {
        // Finds the entry by hashing the certificate's public key, so the certificate must carry
        // the same encoded key that generateKey stored.
        X509Certificate cert = CertUtil.generateCertificate(ByteUtil.fromBase64MIMENoLFString(certificateString));
        String hashString = getHashString(cert.getPublicKey().getEncoded());
        TokenBuildInfo certInfo = buildMap.get(hashString);
        certInfo.certificate = cert;
    }

    String getHashString(byte[] data) throws Exception {
        // Hex of a 32-byte digest, 64 characters, used as the buildMap key.
        return ByteUtil.toHexString(MessageDigest.getInstance("SHA256").digest(data));
    }

    /**
     * Each entry becomes a TokenCertificate placed by its certificate into the signing or
     * authentication slot; with two entries of the same kind, the one iterated last wins, and
     * HashMap iteration order is not fixed.
     */
    TokenInfo createTokenInfo() throws Exception {
        TokenInfo tokenInfo = new TokenInfo();
        for (TokenBuildInfo tokenBuildInfo : buildMap.values()) {
            TokenCertificate tokenCertificate = new TokenCertificate(null, null, tokenBuildInfo.keyId,
                    tokenBuildInfo.certificate, tokenBuildInfo.password, (byte) 0x00);
            if (CertUtil.isSigningCertificate(tokenBuildInfo.certificate)) {
                tokenInfo.setSignCert(tokenCertificate);
            } else {
                tokenInfo.setAuthCert(tokenCertificate);
            }
        }
        return tokenInfo;
    }

    static class TokenBuildInfo {
        Password password;
        String algorithm;
        String keyId;
        byte[] publicKey;
        X509Certificate certificate;

        TokenBuildInfo(Password password, String algorithm, String keyId, byte[] publicKey, X509Certificate certificate) {
            this.password = password;
            this.algorithm = algorithm;
            this.keyId = keyId;
            this.publicKey = publicKey;
            this.certificate = certificate;
        }
    }
}
