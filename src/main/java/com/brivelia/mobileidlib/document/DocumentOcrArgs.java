/*
 * Parameters for one document scan request: the key the result is returned under, the passport
 * flag, and whether a date of birth is required. The class is Serializable, so it can be passed in
 * a navigation argument bundle.
 */
package com.brivelia.mobileidlib.document;

import java.io.Serializable;

public class DocumentOcrArgs implements Serializable {

    private final String requestKey;
    private final boolean passport;
    private final boolean setDateOfBirth;

    public DocumentOcrArgs(String requestKey, boolean passport, boolean setDateOfBirth) {
        this.requestKey = requestKey;
        this.passport = passport;
        this.setDateOfBirth = setDateOfBirth;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public boolean isPassport() {
        return passport;
    }

    public boolean setDateOfBirth() {
        return setDateOfBirth;
    }
}
