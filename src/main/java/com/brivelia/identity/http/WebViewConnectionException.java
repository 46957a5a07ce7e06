package com.brivelia.identity.http;

/**
 * A page of the web view could not be loaded.
 */
public class WebViewConnectionException extends ConnectionException {

    public WebViewConnectionException(String failingUrl, int errorCode, String description) {
        super(errorCode + " " + description + ": " + failingUrl);
    }
}
