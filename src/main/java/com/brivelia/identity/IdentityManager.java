/*
 * Top-level contract of the library: one asynchronous server-info request, whose string-keyed map
 * comes back through a listener, and accessors for the identities, notifications, operations,
 * passwords, security and store facades.
 */
package com.brivelia.identity;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.Identities;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.identity.operation.Operations;
import com.brivelia.identity.password.Passwords;
import com.brivelia.identity.security.Security;
import com.brivelia.identity.store.Store;

import java.util.Map;

/**
 * Entry point of the identity library.
 */
public interface IdentityManager {
    /**
     * The result arrives through the listener, not the return value; the returned AsyncAction only
     * offers cancel().
     */
    AsyncAction getServerInfo(ActionListener<Map<String, Object>> actionListener);

    Identities identities();

    Notifications notifications();

    Operations operations();

    Passwords passwords();

    Security security();

    Store store();
}
