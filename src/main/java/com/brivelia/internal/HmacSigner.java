/*
 * Produces HMAC-SHA256 signatures over raw payload bytes with a fixed secret key, and reports the
 * issuer and the "HS256" JWT algorithm name to go with them.
 */
package com.brivelia.internal;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A basic HMAC signer.
 */
public class HmacSigner implements Signer
{
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    private static final String JWT_ALGORITHM = "HS256";

    private final String issuer;
    private final SecretKey secretKey;
    private final Mac mac;

    public HmacSigner(String issuer, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException
    {
        this.issuer = issuer;

        // Specify the HMAC algorithm and define the secret key
        this.secretKey = new SecretKeySpec(key, HMAC_ALGORITHM);

        // Initialize the HMAC object
        this.mac = Mac.getInstance(HMAC_ALGORITHM);
        // Initialising here makes an unusable key fail at construction with InvalidKeyException
        // rather than on the first sign.
        this.mac.init(secretKey);
    }

    @Override
    public byte[] sign(byte[] payloadBytes)
    {
        try
        {
            // Re-initialising with the same key resets the Mac, so each signature covers only this
            // payload; an InvalidKeyException here is rethrown unchecked because sign declares no
            // checked exceptions.
            mac.init(secretKey);
        }
        catch (InvalidKeyException e)
        {
            throw new IllegalStateException("Invalid signing key", e);
        }

        return mac.doFinal(payloadBytes);
    }

    @Override
    public String getIssuer()
    {
        return this.issuer;
    }

    @Override
    public String getAlgorithm()
    {
        return JWT_ALGORITHM;
    }
}
