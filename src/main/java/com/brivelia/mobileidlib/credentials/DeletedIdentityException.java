package com.brivelia.mobileidlib.credentials;

import com.brivelia.identity.identity.IdentityInfo;

// Signals that the identity has been deleted
public class DeletedIdentityException extends Exception
{
    /**
     * identity may be null when no identity is left.
     */
    public DeletedIdentityException(IdentityInfo identity) {
        this.identity = identity;
    }

    public IdentityInfo getIdentity() { return identity; }

    // The deleted identity, or null when no identity is left
    private final IdentityInfo identity;
}
