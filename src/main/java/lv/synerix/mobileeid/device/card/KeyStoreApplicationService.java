/*
 * Loads a BKS key store from bytes held in memory and offers it through the same card-service
 * interface as a physical ID card. The key store is loaded once, on the first call that gives a
 * password. getTokenInfo turns the "auth" and "sign" entries into TokenCertificate objects with
 * their PIN rules. computeSignature looks up the private key for a certificate and signs an
 * already-computed hash with it.
 */
package lv.synerix.mobileeid.device.card;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Collections;

import lv.synerix.mobileeid.util.CertUtil;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.jce.interfaces.ECPublicKey;

public class KeyStoreApplicationService implements IDCardApplicationService{
	
	/**
	 * Created when the object is built, which is why the constructor declares KeyStoreException
	 * even though it only stores the bytes.
	 */
	private KeyStore keystore = KeyStore.getInstance("BKS");
	private byte[] data;
	private boolean loaded;
	

	public KeyStoreApplicationService(byte[] data) throws KeyStoreException {
		super();
		this.data = data;
		this.loaded = false;
	}

	@Override
	public TokenInfo getTokenInfo(String secret) throws PACEFailedException, Exception {
		
		// The secret serves as the key store password and is also stored as the CAN of the
		// returned info.
		loadKeyStore(secret);
		TokenInfo info = new TokenInfo();
		info.setCan(secret);
		
		for(String alias : Collections.list(keystore.aliases())){
			
			X509Certificate cert = (X509Certificate) keystore.getCertificate(alias);
			// Each alias gets its own Password, so changing the name and minimum length below
			// affects only that certificate; the maximum length stays 12.
			Password pwd = new Password("PIN", (byte)0x00, 4, 12);
			// Both the adf and the id are set to the alias, and computeSignature later uses the id
			// as the key alias.
			TokenCertificate tc = new TokenCertificate(alias, null, alias, cert, pwd, (byte)0x00);
			if(alias.equals("sign")){
				pwd.setName("PIN2");
				pwd.setMinLength(6);
				info.setSignCert(tc);
			}
			else if(alias.equals("auth")){
				pwd.setName("PIN1");
				pwd.setMinLength(4);
				info.setAuthCert(tc);
			}
		}
		
		return info;
	}
	
	/**
	 * Once loaded is true, later calls skip loading and ignore the password they are given.
	 */
	public boolean loadKeyStore(String pwd) throws PACEFailedException, Exception {
		if(!loaded){
			try {
				keystore.load(new ByteArrayInputStream(data), pwd.toCharArray());
				loaded = true;
			} catch(Exception e){
				// With data present, any load failure, such as a wrong password, is reported as
				// PACEFailedException; with null data the original exception propagates.
				if(data != null)
					throw new PACEFailedException(e);
				throw e;
			}
		}
		
		return loaded;
		
	}

	@Override
	public byte[] computeSignature(TokenCertificate cert, String keyPwd, byte[] message, String secret) throws PACEFailedException,
			Exception {
		
		// If an earlier call already loaded the store, keyPwd has no effect here; the secret is
		// the password for the individual key.
		loadKeyStore(keyPwd);

		boolean ecSign = "EC".contentEquals(cert.getKeyAlg());

		
		// Create signature instance and init with private key
		PrivateKey privateKey;
		try {
			privateKey = (PrivateKey) keystore.getKey(cert.getId(), secret.toCharArray());
		} catch (UnrecoverableKeyException  e) {
			// PasswordWrongException keeps only the low four bits, so 0x63 reports 3 tries left.
			throw new PasswordWrongException("PIN wrong", 0x63);
		}
		// The digest name "NONE" is passed because the message is already a hash and is signed as
		// given.
		Signature signature = Signature.getInstance(CertUtil.getSignatureAlgorithm(cert.getCertificate(), "NONE"));
		signature.initSign(privateKey); 
		
		byte[] hash = null;
		if(!ecSign){
			// Creating PKCS#1 structure
			ASN1ObjectIdentifier algId = CertUtil.detectAlgorithmFromDigest(message);
			AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(algId, DERNull.INSTANCE);
			DigestInfo digestInfo = new DigestInfo(algorithmIdentifier, message);
			hash = digestInfo.getEncoded();
		}
		else {
			// EC keys sign the raw hash with no DigestInfo wrapper.
			hash = message;
		}
		signature.update(hash);
		byte[] result = signature.sign();
		if(ecSign)
			result = CertUtil.ecdsaSignatureFromASN1(result, (ECPublicKey)cert.getCertificate().getPublicKey());   
			
		return result;
	}

	@Override
	public void unlockPin(TokenCertificate cert, String can, String mrz, String oldPin) throws Exception{

	}

	@Override
	public void changePin(TokenCertificate cert, String puk, String newPin, String secret) throws Exception {
		
	}

	@Override
	public boolean checkCardSupported() throws Exception {
		return true;
	}
	
	

}
