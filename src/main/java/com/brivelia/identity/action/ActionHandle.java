package com.brivelia.identity.action;

/**
 * Lets a waiting action go on or stop.
 */
public interface ActionHandle {
    void cancel();

    void proceed();
}
