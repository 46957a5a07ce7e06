/*
 * Holds one reader request's parameters: the result request key, the passport flag, a type code
 * and an optional BAC key. It is Serializable so that it can travel inside the Bundle that
 * NfcReaderFragment reads from its navigation arguments.
 */
package com.brivelia.mobileidlib.nfc;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.jmrtd.BACKey;

public class NfcReaderArgs implements Serializable
{
    /**
     * This is the only type code named in this class.
     */
    public static final int TYPE_MRZ = 0;

    /**
     * NfcReaderFragment posts its result under this key, so the caller decides which key to listen
     * on.
     */
    private final String requestKey;
    private final boolean passport;
    private final int type;
    /**
     * May be null, and callers of getBacKey must handle that case.
     */
    @Nullable private final BACKey bacKey;

    public NfcReaderArgs(String requestKey, boolean isPassport, int type, @Nullable BACKey bacKey)
    {
        this.requestKey = requestKey;
        this.passport = isPassport;
        this.type = type;
        this.bacKey = bacKey;
    }

    public String getRequestKey()
    {
        return requestKey;
    }

    public boolean isPassport()
    {
        return passport;
    }

    public int getType()
    {
        return type;
    }

    @Nullable
    public BACKey getBacKey()
    {
        return bacKey;
    }
}
