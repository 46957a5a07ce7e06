/*
 * Checks TLVObject's tag-length-value encoding and its extraction of a tag's value. It also checks
 * how SignatureService, obtained for a registered device, splits deep links into process id,
 * success and failure URLs and browser. The two devices differ in holding a private key or a
 * secret key, and the links their services accept differ as asserted.
 */
package lv.synerix.mobileeid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.util.Arrays;

import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.card.TLVObject;
import lv.synerix.mobileeid.device.service.SignatureService;
import lv.synerix.mobileeid.device.service.SignatureService.ServiceDeepLink;

import org.junit.Test;

public class LvRulesTest {

	@Test
	public void tlvEncodesAndStripsHeaders() {
		// Tag, length, then value: tag 0x80 with bytes 1, 2 encodes as 0x80 02 01 02.
		assertArrayEquals(new byte[] {(byte) 0x80, 2, 1, 2}, new TLVObject((byte) 0x80, new byte[] {1, 2}).toByteArray());
		// The inner TLV 81 01 05 is encoded first and becomes the outer value, so the outer length
		// is 3.
		assertArrayEquals(new byte[] {0x7C, 3, (byte) 0x81, 1, 5},
				new TLVObject((byte) 0x7C, new TLVObject((byte) 0x81, (byte) 5)).toByteArray());
		// A length of 128 or more takes the long form: 0x81 says one length byte follows, then
		// 200, so the header is three bytes and the total 203.
		byte[] encoded = new TLVObject((byte) 0x53, new byte[200]).toByteArray();
		assertArrayEquals(new byte[] {0x53, (byte) 0x81, (byte) 200}, Arrays.copyOf(encoded, 3));
		assertEquals(203, encoded.length);
		// Reads the long-form length back and returns only the 200 value bytes.
		assertArrayEquals(new byte[200], TLVObject.extractDataFromTag((byte) 0x53, encoded));
		assertArrayEquals(new byte[] {1, 2}, TLVObject.extractDataFromTag((byte) 0x80, new byte[] {(byte) 0x80, 2, 1, 2}));
		// The two-byte tag 5F 1F is matched as a whole before its one-byte length 2.
		assertArrayEquals(new byte[] {(byte) 0xAA, (byte) 0xBB},
				TLVObject.extractDataFromTag(new byte[] {0x5F, 0x1F}, new byte[] {0x5F, 0x1F, 2, (byte) 0xAA, (byte) 0xBB}));
	}

	@Test
	public void deepLinksAreSplitIntoSchemePathAndQuery() throws Exception {
		RegisteredSignatureDevice nativeDevice = new RegisteredSignatureDevice("https://localhost/devices/1", null);
		nativeDevice.setPrivateKey(Keys.keyPairFor(SignatureAlgorithm.ES256).getPrivate().getEncoded());
		SignatureService service = SignatureService.getInstance(nativeDevice, null);
		// Query values are URL-decoded: %2B becomes + in the process id, and the encoded
		// return_uri decodes to one URL that serves as both success and failure URL.
		ServiceDeepLink link = service.parseDeeplink(
				"mobile-eid://app/challenge?process_id=p%2B1&return_uri=https%3A%2F%2Fshop.example%2Fdone%3Fa%3D1&browser=chrome");
		assertEquals("p+1", link.getProcessId());
		assertEquals("https://shop.example/done?a=1", link.getSuccessUrl());
		assertEquals("https://shop.example/done?a=1", link.getFailureUrl());
		assertEquals("chrome", link.getBrowser());
		// The dev scheme without process_id still parses with a null id, while another scheme, or
		// the path challenges, gives null.
		assertNull(service.parseDeeplink("mobile-eid-dev://app/challenge").getProcessId());
		assertNull(service.parseDeeplink("https://app/challenge?process_id=1"));
		assertNull(service.parseDeeplink("mobile-eid://app/challenges?process_id=1"));

		RegisteredSignatureDevice txDevice = new RegisteredSignatureDevice("https://localhost/devices/2", null);
		txDevice.setSecretKey(new byte[32]);
		// For this device the process id is the last path segment, and the URLs and browser come
		// from successurl, failureurl and browserpackage, without the #top fragment.
		link = SignatureService.getInstance(txDevice, null)
				.parseDeeplink("mobile-eid-dev://host/signatures/42?successurl=s&failureurl=f&browserpackage=b#top");
		assertEquals("42", link.getProcessId());
		assertEquals("s", link.getSuccessUrl());
		assertEquals("f", link.getFailureUrl());
		assertEquals("b", link.getBrowser());
		// Text without the scheme's // form gives null.
		assertNull(SignatureService.getInstance(txDevice, null).parseDeeplink("mobile:eid/signatures/42"));
	}
}
