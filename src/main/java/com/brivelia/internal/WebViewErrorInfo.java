/*
 * Holds the error code and description reported by the web view, returned unchanged, so that they
 * can be passed on as a ResourceError.
 */
package com.brivelia.internal;

import com.brivelia.identity.identity.ResourceError;

/**
 * An error the web view reported.
 */
public class WebViewErrorInfo implements ResourceError {
    private final int errorCode;
    private final String description;

    public WebViewErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
