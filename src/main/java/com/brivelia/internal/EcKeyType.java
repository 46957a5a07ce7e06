/*
 * Holds an elliptic-curve key's curve name; toString gives "type=EC, curve=" followed by the name,
 * or by "null" when unset.
 */
package com.brivelia.internal;

public class EcKeyType implements KeyFormat {

    private String curve;

    public EcKeyType(String curve) {
        this.curve = curve;
    }

    public String getCurve() {
        return curve;
    }

    @Override
    public String toString() {
        return "type=EC, curve=" + curve;
    }
}
