/*
 * Declares push notification handling: subscribe registers a token of one type asynchronously, and
 * clear drops what was kept.
 */
package com.brivelia.identity.notification;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

/**
 * The push notifications of this device.
 */
public interface Notifications {
    AsyncAction subscribe(String token, Type type, VoidActionListener listener);

    void clear() throws Exception;

    enum Type {
        FCM
    }
}
