package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the issuance process that the device failed, with the error.
 */
public class ErrorUpdate extends ProcessUpdate {
    @SerializedName("error")
    private final String error;

    private ErrorUpdate(String error) {
        super("error");
        this.error = error;
    }

    public static ErrorUpdate fromError(Throwable t) {
        return new ErrorUpdate(String.valueOf(t));
    }
}
