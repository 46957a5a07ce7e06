/*
 * Registration variant for a device without a card: the platform generates each key pair and PIN,
 * and the registration form carries only device id, type and authentication key. Entries have no
 * certificate until the base class receives one through setCertificate.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import lv.synerix.mobileeid.device.card.Password;
import lv.synerix.mobileeid.device.service.registration.SignatureServiceRegistration;
import lv.synerix.mobileeid.util.ByteUtil;

public class TxMobileId extends TxRegistrable {
    private static final String POST_TO_EID_REGAPP =
            "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "\t<body onload=\"document.forms[0].submit();\">\n" +
                    "\t\t<form id=\"form\" action=\"${uri}\" method=\"post\">\n" +
                    "\t\t\t<input type=\"hidden\" name=\"device_id\" value=\"${device_id}\" />\n" +
                    "            <input type=\"hidden\" name=\"device_type\" value=\"${device_type}\" />\n" +
                    "            <input type=\"hidden\" name=\"device_authentication_key\" value=\"${device_authentication_key}\" />\n" +
                    "\t\t\t<input type=\"submit\" value=\"Submit\" />\n" +
                    "\t\t</form> \n" +
                    "\t</body>\n" +
                    "</html>";

    /**
     * Indexed by both keyUseCase and recordId: index 0 holds PIN1 and index 1 holds PIN2, so key
     * use case 0 is tied to PIN1 and 1 to PIN2; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    Password[] password = new Password[]{
            new Password("PIN1", (byte) 0x00, 4, 4),
            new Password("PIN2", (byte) 0x01, 6, 6)
    };

    TxMobileId(SignatureServiceRegistration.PlatformDependentTasks platformTasks, String deviceType) {
        super(platformTasks, deviceType);
    }

    @Override
    String createRegAppRequest(String url) {
        String deviceAuthenticationKey = ByteUtil.toBase64MIMENoLFString(getSecretKey().getEncoded());
        return
                POST_TO_EID_REGAPP
                        .replace("${uri}", url)
                        .replace("${device_id}", getDeviceId())
                        .replace("${device_type}", getDeviceType())
                        .replace("${device_authentication_key}", deviceAuthenticationKey);
    }

    @Override
    boolean createPin(int recordId) throws Exception {
        return platformTasks.generatePin(recordId, password[recordId]);
    }

    @Override
    TokenBuildInfo generateKeyInternal(int keyUseCase, String algorithm, Integer keySize, String keyId) throws Exception {
        // The platform returns only the public key; the entry has no certificate yet, so
        // setCertificate must run before createTokenInfo classifies it.
        byte[] publicKey = platformTasks.generateKeypair(keyUseCase, algorithm, keySize, keyId);
        return new TokenBuildInfo(password[keyUseCase], algorithm, keyId, publicKey, null);
    }
}
