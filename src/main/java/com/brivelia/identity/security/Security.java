/*
 * Device integrity check: isRooted gives its Boolean answer through the listener and returns an
 * AsyncAction.
 */
package com.brivelia.identity.security;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;

/**
 * Checks of the device's integrity.
 */
public interface Security {
    AsyncAction isRooted(ActionListener<Boolean> listener);
}
