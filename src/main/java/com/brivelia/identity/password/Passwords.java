package com.brivelia.identity.password;

/**
 * The passwords of this device, by id.
 */
public interface Passwords extends Iterable<Password> {
    Password get(String id);
}
