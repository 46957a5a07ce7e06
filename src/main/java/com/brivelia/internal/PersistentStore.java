package com.brivelia.internal;

import java.util.Map;

/**
 * Values kept across runs, by key.
 */
public interface PersistentStore {

    <T> StoredValue<T> getValue(String key, Class<T> clazz);

    <T> Map<String, StoredValue<T>> getAllWithPrefix(String prefix, Class<T> clazz);

    /**
     * Forgets the values read so far, so the next reads go to storage.
     */
    void clearCache();

    interface StoredValue<T> {
        T get();

        void set(T value);

        void clear();
    }
}
