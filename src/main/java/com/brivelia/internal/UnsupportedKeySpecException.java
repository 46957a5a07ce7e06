package com.brivelia.internal;

/**
 * A key specification this library cannot generate.
 */
public class UnsupportedKeySpecException extends Exception {

    public UnsupportedKeySpecException(Class<?> keySpecClass) {
        super(keySpecClass.getName());
    }
}
