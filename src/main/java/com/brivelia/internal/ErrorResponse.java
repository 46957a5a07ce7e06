/*
 * Error response parsed from JSON with optional details and cause strings; a getter returns null
 * when its field was absent.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse extends BaseResponse {
    @SerializedName("details")
    @OptionalField
    private String details;
    @SerializedName("cause")
    @OptionalField
    private String cause;

    public String getCause() {
        return cause;
    }

    public String getDetails() {
        return details;
    }
}
