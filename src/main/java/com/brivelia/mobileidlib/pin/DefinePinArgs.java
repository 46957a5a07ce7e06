package com.brivelia.mobileidlib.pin;

import java.io.Serializable;

/**
 * Navigation argument of the define-PIN screen: which password to set and the key under which the
 * screen posts its DefinePinResult. registration is true when the PIN is defined while obtaining
 * credentials and false when the user changes it from the settings.
 */
public class DefinePinArgs implements Serializable {
    private final String requestKey;
    private final String passwordId;
    private final boolean registration;

    public DefinePinArgs(String requestKey, String passwordId, boolean registration) {
        this.requestKey = requestKey;
        this.passwordId = passwordId;
        this.registration = registration;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getPasswordId() {
        return passwordId;
    }

    @Override
    public String toString() {
        return "DefinePinArgs [requestKey: " + requestKey + ", passwordId: " + passwordId + ", registration: " + registration + "]";
    }
}
