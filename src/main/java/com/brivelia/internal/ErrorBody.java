/*
 * Error body for serialization whose error field holds the given exception's message, which may be
 * null.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class ErrorBody extends TraceBase {
    @SerializedName("error")
    private String error;

    public ErrorBody(Exception ex) {
        this.error = ex.getMessage();
    }
}
