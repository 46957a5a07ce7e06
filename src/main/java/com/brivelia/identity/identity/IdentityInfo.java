package com.brivelia.identity.identity;

import java.util.Date;

/**
 * What is shown of an identity: its owner, issuer and expiration.
 */
public interface IdentityInfo {
    String getOwner();

    String getIssuer();

    Date getExpiration();
}
