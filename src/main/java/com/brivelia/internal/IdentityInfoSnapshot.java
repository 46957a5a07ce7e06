/*
 * Copies owner, issuer and expiration out of an IdentityInfo once, at construction, so later reads
 * never call the source again. Equality holds against any IdentityInfo, not only other snapshots,
 * when all three values match, and hashCode is built from the same three fields.
 */
package com.brivelia.internal;

import com.brivelia.identity.identity.IdentityInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Immutable representation of an IdentityInfo instance
 */
public class IdentityInfoSnapshot implements IdentityInfo {
    private String owner;
    private String issuer;
    private Date expiration;

    /**
     * Any exception from the source's getters propagates, so no half-filled snapshot is ever
     * returned.
     */
    public IdentityInfoSnapshot(IdentityInfo info) throws Exception {
        owner = info.getOwner();
        issuer = info.getIssuer();
        expiration = info.getExpiration();

    }

    /**
     * The result keeps the input's iteration order; the first element whose getters throw aborts
     * the whole call with that exception.
     */
    public static List<IdentityInfo> snapshotAll(Collection<? extends IdentityInfo> all) throws Exception {
        List<IdentityInfo> result = new ArrayList<>();
        for (IdentityInfo i : all) {
            result.add(new IdentityInfoSnapshot(i));
        }
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IdentityInfo)) {
            return false;
        }
        IdentityInfo info = (IdentityInfo) obj;
        // The other object's getters may throw; such a failure makes the two unequal instead of
        // escaping from equals.
        try {
            return Objects.equals(owner, info.getOwner()) &&
                    Objects.equals(issuer, info.getIssuer()) &&
                    Objects.equals(expiration, info.getExpiration());
        } catch (Exception ex) {
            // Can not throw from within equals
        }
        return false;
    }

    @Override
    public Date getExpiration() {
        return expiration;
    }

    @Override
    public String getIssuer() {
        return issuer;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal snapshots hash alike.
        return Objects.hash(owner, issuer, expiration);
    }
}
