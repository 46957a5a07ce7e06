/*
 * Signs a precomputed digest with a private key, choosing RSA or ECDSA from the key's algorithm
 * name. Any other algorithm raises InvalidKeyException carrying that name.
 */
package com.brivelia.internal;

import com.brivelia.identity.operation.InvalidKeyException;

import java.security.PrivateKey;
import java.security.Signature;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;

public class PrivateKeySigner
{
    private PrivateKey privateKey;

    public PrivateKeySigner(PrivateKey privateKey)
    {
        this.privateKey = privateKey;
    }

    private byte[] signRsa(byte[] digest, String digestAlgorithmId) throws Exception
    {
        DefaultDigestAlgorithmIdentifierFinder algorithmIdentifierFinder = new DefaultDigestAlgorithmIdentifierFinder();
        AlgorithmIdentifier algorithmIdentifier = algorithmIdentifierFinder.find(digestAlgorithmId);

        // The digest algorithm identifier is rebuilt with explicit NULL parameters, the form used
        // by PKCS#1 v1.5 DigestInfo encoding.
        AlgorithmIdentifier nullParametersAlgorithmIdentifier = new AlgorithmIdentifier(algorithmIdentifier.getAlgorithm(), DERNull.INSTANCE);

        DigestInfo digestInfo = new DigestInfo(nullParametersAlgorithmIdentifier, digest);

        // NONEwithRSA applies PKCS#1 v1.5 padding to the DER DigestInfo without hashing again,
        // which gives the same signature as hashing the data with the named digest and signing
        // with RSA.
        Signature signature = Signature.getInstance("NONEwithRSA");
        signature.initSign(privateKey);
        signature.update(digestInfo.getEncoded("DER"));
        return signature.sign();
    }

    public byte[] sign(byte[] digest, String digestAlgorithmId) throws Exception
    {
        String keyAlgorithm = privateKey.getAlgorithm();
        if (keyAlgorithm.equals("RSA"))
            return signRsa(digest, digestAlgorithmId);
        else if (keyAlgorithm.equals("EC"))
            return signEcdsa(digest);
        else
            throw new InvalidKeyException(keyAlgorithm);
    }

    private byte[] signEcdsa(byte[] digest) throws Exception
    {
        // NONEwithECDSA signs the given digest bytes directly, so no digest algorithm id is
        // needed.
        Signature s = Signature.getInstance("NONEwithECDSA");
        s.initSign(privateKey);
        s.update(digest);

        return s.sign();
    }
}
