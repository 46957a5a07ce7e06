package com.brivelia.identity.action;

import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.SignIdentity;

/**
 * Asked to check the user's credentials before a sign identity is used.
 */
public interface CredentialsValidationListener {
    void onCredentialsRequest(Identity identity, SignIdentity signIdentity, ActionHandle handle);
}
