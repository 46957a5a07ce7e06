/*
 * Registration variant for an existing card token, chosen when a TokenInfo is supplied. Instead of
 * creating keys, it hands back the public keys of the card's authentication and signing
 * certificates, so the base class indexes them like new keys. createTokenInfo returns the card's
 * own TokenInfo, and the registration form also carries both certificates.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import lv.synerix.mobileeid.device.card.TokenCertificate;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.registration.SignatureServiceRegistration;
import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.CertUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TxEid extends TxRegistrable {

    /**
     * Auto-submitting form; certificates holds the base64 authentication certificate, a comma,
     * then the base64 signing certificate.
     */
    private static final String POST_TO_EID_REGAPP =
            "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "\t<body onload=\"document.forms[0].submit();\">\n" +
                    "\t\t<form id=\"form\" action=\"${uri}\" method=\"post\">\n" +
                    "\t\t\t<input type=\"hidden\" name=\"device_id\" value=\"${device_id}\" />\n" +
                    "            <input type=\"hidden\" name=\"device_type\" value=\"${device_type}\" />\n" +
                    "            <input type=\"hidden\" name=\"device_authentication_key\" value=\"${device_authentication_key}\" />\n" +
                    "            <input type=\"hidden\" name=\"certificates\" value=\"${certificates}\" />\n" +
                    "\t\t\t<input type=\"submit\" value=\"Submit\" />\n" +
                    "\t\t</form> \n" +
                    "\t</body>\n" +
                    "</html>";
    private static final Logger logger = LoggerFactory.getLogger(TxRegistrable.class);
    TokenInfo tokenInfo;

    public TxEid(TokenInfo tokenInfo, SignatureServiceRegistration.PlatformDependentTasks platformTasks, String deviceType) throws Exception {
        super(platformTasks, deviceType);
        this.tokenInfo = tokenInfo;
    }

    @Override
    public String createRegAppRequest(String url) {
        String deviceAuthenticationKey = ByteUtil.toBase64MIMENoLFString(getSecretKey().getEncoded());
        String authCert = ByteUtil.toBase64MIMENoLFString(tokenInfo.getAuthCert().getCertEncoded());
        String signCert = ByteUtil.toBase64MIMENoLFString(tokenInfo.getSignCert().getCertEncoded());
        return
                POST_TO_EID_REGAPP
                        .replace("${uri}", url)
                        .replace("${device_id}", getDeviceId())
                        .replace("${device_type}", getDeviceType())
                        .replace("${device_authentication_key}", deviceAuthenticationKey)
                        .replace("${certificates}", authCert + "," + signCert);
    }

    @Override
    TokenBuildInfo generateKeyInternal(int keyUseCase, String algorithm, Integer keySize, String keyId) throws Exception {
        TokenCertificate tokenCert = null;
        switch (keyUseCase) {
            case 0:
                tokenCert = tokenInfo.getAuthCert();
                break;
            case 1:
                tokenCert = tokenInfo.getSignCert();
                break;
        }
        return new TokenBuildInfo(tokenCert.getPassword(), algorithm, tokenCert.getId(), tokenCert.getCertificate().getPublicKey().getEncoded(), tokenCert.getCertificate());
    }

    @Override
    boolean isSigningKey(byte[] publicKey) throws Exception {
        String hashString = getHashString(publicKey);
        TokenBuildInfo buildInfo = buildMap.get(hashString);
        return CertUtil.isSigningCertificate(buildInfo.certificate);
    }

    @Override
    TokenInfo createTokenInfo() throws Exception {
        return tokenInfo;
    }

    @Override
    boolean createPin(int recordId) {
        return true;
    }
}
