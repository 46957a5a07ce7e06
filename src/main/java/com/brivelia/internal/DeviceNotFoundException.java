package com.brivelia.internal;

import com.brivelia.identity.http.UnauthorizedException;

/**
 * The server no longer knows this device.
 */
public class DeviceNotFoundException extends Exception {

    public DeviceNotFoundException(UnauthorizedException cause) {
        super(cause);
    }
}
