/*
 * Describes a key for JSON exchange: its storage name, algorithm type, size or curve, labels and
 * Base64 public key, under snake_case names. The no-argument constructor serves Gson. The other
 * constructors fill the fields from a storage level plus explicit values or a key format, and the
 * copy constructor duplicates an existing instance.
 */
package com.brivelia.internal;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.security.PublicKey;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds information about a key: labels, keystore, public key and type.
 */
public class KeyInfo2
{
    private static final String PUBLIC_KEY_NAME = "public_key";
    private static final String LABELS_NAME = "labels";
    private static final String KEYSTORE_NAME = "keystore";
    private static final String TYPE_NAME = "type";
    private static final String ALGORITHM_SIZE_NAME = "algorithm_size";

    @SerializedName(LABELS_NAME)
    private Set<String> labels;

    @SerializedName(PUBLIC_KEY_NAME)
    private String publicKey;

    @SerializedName(KEYSTORE_NAME)
    private String keystore;

    @SerializedName(TYPE_NAME)
    private String type;

    @SerializedName(ALGORITHM_SIZE_NAME)
    private String algorithmSize;

    public KeyInfo2() {}

    public String getKeystore()
    {
        return keystore;
    }

    public Set<String> getLabels()
    {
        return labels;
    }

    public String getPublicKey()
    {
        return publicKey;
    }

    public KeyInfo2(AndroidKeyType keystore, String type, String algorithmSize)
    {
        this.keystore = keystore.getStorageName();
        this.type = type;
        this.algorithmSize = algorithmSize;
    }

    public void setLabels(Set<String> labels)
    {
        this.labels = labels;
    }

    public void setAlgorithmSize(String algorithmSize)
    {
        this.algorithmSize = algorithmSize;
    }

    /**
     * An RSA format of size 2048 gives type "RSA" and algorithmSize "2048"; an EC format gives
     * type "EC" and its curve name; any other format throws UnsupportedKeySpecException.
     */
    public KeyInfo2(KeyFormat keySpecification, AndroidKeyType storageLevel) throws Exception
    {
        keystore = storageLevel.getStorageName();
        if (keySpecification instanceof RsaKeyType)
        {
            type = "RSA";
            algorithmSize = String.valueOf(((RsaKeyType)keySpecification).getSize());
        }
        else if (keySpecification instanceof EcKeyType)
        {
            type = "EC";
            algorithmSize = ((EcKeyType)keySpecification).getCurve();
        }
        else
            throw new UnsupportedKeySpecException(keySpecification.getClass());
    }

    public KeyInfo2(KeyFormat keySpecification, AndroidKeyType storageLevel, PublicKey publicKey) throws Exception
    {
        this(keySpecification, storageLevel);
        // NO_WRAP keeps the encoded public key on a single Base64 line.
        this.publicKey = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    }

    public KeyInfo2(KeyInfo2 copy)
    {
        // Labels go into a new set, so changing the copy's labels leaves the original's untouched;
        // the other fields are strings and are shared.
        labels = copy.labels == null ? null : new HashSet<>(copy.labels);
        publicKey = copy.publicKey;
        keystore = copy.keystore;
        type = copy.type;
        algorithmSize = copy.algorithmSize;
    }
}
