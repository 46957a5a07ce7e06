/*
 * An IdentityInfo extended with asynchronous delete and register calls, reported through
 * VoidActionListener and cancellable through AsyncAction. It also adds a state and sign-identity
 * and security queries, and those queries may throw.
 */
package com.brivelia.identity.identity;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

import java.util.Set;

/**
 * An identity registered on this device, with its sign identities.
 */
public interface Identity extends IdentityInfo {
    AsyncAction delete(VoidActionListener listener);

    AsyncAction register(VoidActionListener listener);

    Set<SignIdentity> getSignIdentities() throws Exception;

    State getState();

    boolean isSecured() throws Exception;

    enum State {
        VALID,
        PKI_PENDING
    }
}
