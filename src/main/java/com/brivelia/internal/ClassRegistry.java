package com.brivelia.internal;

import java.util.Arrays;

/**
 * The classes of the stored-data versions, oldest first.
 */
public class ClassRegistry {

    public static Iterable<Class<?>> getClasses() {
        return Arrays.asList(StoredDataV6.class, StoredDataV7.class);
    }
}
