/*
 * Has no message or cause; the type alone marks the user's cancel.
 */
package com.brivelia.identity.identity;

public class WebViewCanceledByUserException extends Exception {

    public WebViewCanceledByUserException() {
        super();
    }
}
