/*
 * Immutable, Serializable options passed to the document form. They hold the key under which the
 * form's result is returned, whether the document is a passport, and whether a date of birth is
 * asked for.
 */
package com.brivelia.mobileidlib.document;

import java.io.Serializable;

public class DocumentFormArgs implements Serializable {

    private final String requestKey;
    private final boolean passport;
    private final boolean setDateOfBirth;

    public DocumentFormArgs(String requestKey, boolean passport, boolean setDateOfBirth) {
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
