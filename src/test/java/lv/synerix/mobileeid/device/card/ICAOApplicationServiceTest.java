package lv.synerix.mobileeid.device.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import icao.SoftwareIcaoCard;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;

public class ICAOApplicationServiceTest {

	private static final List<String> MRZ = Arrays.asList(
			"I<UTOZX12345672<<<<<<<<<<<<<<<",
			"9003152F3101012UTO<<<<<<<<<<<0",
			"SPECIMEN<<ANNA<<<<<<<<<<<<<<<<");

	/** The chip read of the app: BAC with the key from the scanned MRZ, then DG1 and SOD. */
	@Test
	public void readsDg1AndSodWithTheBacKeyOfTheMrz() throws Exception {
		DG1File dg1 = new DG1File(new MRZInfo(String.join("", MRZ)));
		KeyPair kp = KeyPairGenerator.getInstance("EC").generateKeyPair();
		X500Name dn = new X500Name("CN=Document Signer,C=UT");
		X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(dn, BigInteger.ONE,
				new Date(0), new Date(4102444800000L), dn, kp.getPublic()).build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate())));
		Map<Integer, byte[]> hashes = new TreeMap<>();
		hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1.getEncoded()));
		hashes.put(2, MessageDigest.getInstance("SHA-256").digest(new byte[0]));
		SODFile sod = new SODFile("SHA-256", "SHA256withECDSA", hashes, kp.getPrivate(), cert);

		SoftwareIcaoCard card = new SoftwareIcaoCard(dg1, sod);
		ICAOApplicationService service = new ICAOApplicationService(card);
		card.open();
		service.checkDocumentSupported();
		MRZData data = service.readMRZData(MRZHelper.toBacKey(MRZ, false));
		assertArrayEquals(dg1.getEncoded(), Base64.getDecoder().decode(data.getDg1()));
		assertArrayEquals(sod.getEncoded(), Base64.getDecoder().decode(data.getSod()));

		List<String> otherDocument = Arrays.asList(
				"I<UTOZX12345683<<<<<<<<<<<<<<<",
				"9003152F3101012UTO<<<<<<<<<<<8",
				"SPECIMEN<<ANNA<<<<<<<<<<<<<<<<");
		assertThrows(ICAOApplicationService.BACWrongException.class,
				() -> service.readMRZData(MRZHelper.toBacKey(otherDocument, false)));
	}
}
