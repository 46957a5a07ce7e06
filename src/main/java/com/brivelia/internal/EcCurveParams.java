/*
 * Key template for an elliptic-curve key: Gson fills namedCurve from the optional JSON field
 * named_curve, and getFormat wraps that name in a new EcKeyType.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class EcCurveParams extends KeyTemplate {
    @SerializedName("named_curve")
    @OptionalField
    private String namedCurve;

    /**
     * Lets Gson build an instance, leaving namedCurve null when the JSON has no named_curve.
     */
    protected EcCurveParams() {}

    public EcCurveParams(String namedCurve) {
        this.namedCurve = namedCurve;
    }

    @Override
    public KeyFormat getFormat() {
        return new EcKeyType(namedCurve);
    }

    public String getNamedCurve() {
        return namedCurve;
    }
}
