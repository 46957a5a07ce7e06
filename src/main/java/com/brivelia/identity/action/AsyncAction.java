package com.brivelia.identity.action;

/**
 * An action running in the background.
 */
public interface AsyncAction {
    void cancel();
}
