/*
 * Holds an RSA key size; toString renders size 2048 as "type=RSA, size=2048".
 */
package com.brivelia.internal;

public class RsaKeyType implements KeyFormat {
    private int size;

    public RsaKeyType(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "type=RSA, size=" + size;
    }
}
