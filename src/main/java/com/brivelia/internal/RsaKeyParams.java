/*
 * RSA key template filled from the optional JSON size; getFormat wraps it in an RsaKeyType, and an
 * absent size leaves 0.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class RsaKeyParams extends KeyTemplate {
    @SerializedName("size")
    @OptionalField
    private int size;

    protected RsaKeyParams() {}

    public RsaKeyParams(int size) {
        this.size = size;
    }

    @Override
    public KeyFormat getFormat() {
        return new RsaKeyType(size);
    }

    public int getSize() {
        return size;
    }
}
