package com.brivelia.identity.store;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

/**
 * The data the library keeps on this device.
 */
public interface Store {
    AsyncAction delete(VoidActionListener listener);

    String getDeviceId();

    AsyncAction upgrade(VoidActionListener listener);
}
