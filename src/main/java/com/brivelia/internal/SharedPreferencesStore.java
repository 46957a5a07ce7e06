/*
 * Persists values as JSON strings, one key each, in a single private SharedPreferences file, and
 * hands out one cached handle per key. getValue creates or reuses the handle; a handle's get reads
 * and decodes only when nothing is cached, while set and clear write through with commit and
 * update the cache. clearCache drops cached objects only, so the next get re-reads storage.
 */
package com.brivelia.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivelia.identity.log.Tracer;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link PersistentStore} implementation using the Android {@link SharedPreferences}
 */
public class SharedPreferencesStore implements PersistentStore {

    private static final String PREFS_NAME = "com.brivelia.SharedPreferencesStore.PREFS";

    private Context context;
    private Gson gson;
    /**
     * One handle per key; its type is the class given when the key was first requested.
     */
    private Map<String, SharedPreferenceValue<?>> storedValues;
    private Tracer tracer;

    public class SharedPreferenceValue<T> implements StoredValue<T> {

        private String key;
        private Class<T> valueType;
        private T cachedValue;

        public SharedPreferenceValue(String key, Class<T> type) {
            this.key = key;
            this.valueType = type;
            this.cachedValue = null;
        }

        /**
         * A cached value is returned without touching storage, so writes made elsewhere are seen
         * only after reset or clearCache.
         */
        @Override
        public T get() {
            T value = cachedValue;
            if (value == null) {
                value = readJson(key, valueType);
                cachedValue = value;
            }
            return value;
        }

        /**
         * Leaves stored data intact and only forces the next get to read it again.
         */
        public void reset() {
            cachedValue = null;
        }

        @Override
        public void clear() {
            removeValue(key);
            cachedValue = null;
        }


        @Override
        public void set(T entry) {
            writeJson(key, entry);
            cachedValue = entry;
        }

        /**
         * Checks against the type the handle was created with: a handle first made for
         * StoredCipherData can be viewed as Object, but asking for String throws
         * ClassCastException.
         */
        public <R> SharedPreferenceValue<R> castTo(Class<R> newType) {
            if (!newType.isAssignableFrom(valueType)) {
                throw new ClassCastException("Can't not convert " + valueType.getName() +
                                                " to " + newType.getName());
            }
            //noinspection unchecked
            return (SharedPreferenceValue<R>) this;
        }

    }

    public SharedPreferencesStore(Context context, Tracer tracer) {
        this(context, createGson(), tracer);
    }

    private static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapterFactory(new CustomTypeAdapterFactory()).create();
    }

    public SharedPreferencesStore(Context context, Gson gson, Tracer tracer) {
        this.context = context;
        this.gson = gson;
        this.storedValues = new HashMap<>();
        this.tracer = tracer;
    }

    private <T> T readJson(String key, Class<T> clazz) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as "{}", so for a plain object class Gson returns an instance with
        // default fields, not null.
        String json = prefs.getString(key, "{}");
        return  gson.fromJson(json, clazz);

    }

    private void writeJson(String key, Object object) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(key, gson.toJson(object));
        // commit writes synchronously before returning.
        editor.commit();
    }

    @Override
    public <T> Map<String, StoredValue<T>> getAllWithPrefix(String prefix, Class<T> clazz) {
        Map<String, StoredValue<T>> found = new HashMap<>();

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                found.put(key, getValue(key, clazz));
            }
        }

        return found;
    }

    private void removeValue(String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> StoredValue<T> getValue(String key, Class<T> clazz) {
        SharedPreferenceValue<?> preferenceValue = storedValues.get(key);
        if (preferenceValue == null) {
            preferenceValue = new SharedPreferenceValue<>(key, clazz);
            storedValues.put(key, preferenceValue);
        }
        return preferenceValue.castTo(clazz);
    }

    @Override
    public void clearCache() {
        for (SharedPreferenceValue<?> storedValue : storedValues.values()) {
            storedValue.reset();
        }
    }

}
