package com.brivelia.mobileidlib.userauthentication;

/**
 * The user closed the credentials check without passing it.
 */
public class CredentialsValidationCanceledException extends Exception {

    public CredentialsValidationCanceledException() {
        super("Credentials validation canceled by the user");
    }
}
