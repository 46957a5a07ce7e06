package com.brivelia.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * Use this class to store and retrieve information
 * in the case of shared preferences.
 */
public class PreferencesStore {

    private Context context;

    private Gson gson;

    private String prefsName;

    public PreferencesStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
        this.gson = createGson();
    }

    /**
     * Retrieves a stored object associated
     * to a preference.
     *
     * @param preferenceName the name of the preference associated to the object
     * @param type description of the type to which the content will be parsed
     * @return the object
     */
    public <T> T read(String preferenceName, Type type) {

        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing preference reads as "{}". An absent entry therefore yields an empty object or
        // map, not null. The target type must accept a JSON object, or Gson throws.
        String preferenceValue = preferences.getString(preferenceName, "{}");
        return gson.fromJson(preferenceValue, type);
    }

    /**
     * Retrieves a stored map associated
     * to a preference.
     *
     * @param preferenceName the name of the preference associated to the object
     * @return the object
     */
    public Map<String, Object> readMap(String preferenceName) {
        return read(preferenceName, new TypeToken<Map<String, Object>>(){}.getType());
    }

    /**
     * Retrieves an editor to edit the shared preferences.
     * @return an instance of {@link Editor}
     */
    public Editor edit() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Each call returns a new editor. Nothing is written until save is called on it.
        return new Editor(preferences.edit());
    }

    /**
     * Clears the entries in the shared preferences.
     */
    public void clear() {
        Editor editor = edit();
        editor.clearEntries();
        editor.save();
    }

    public <T> T readAs(String preferenceName, Class<T> type) {
        return read(preferenceName, type);
    }

    /**
     * Stores the value associated to a preference name.
     *
     * @param preferenceName the name of the preference associated to the object
     * @param value the object to store
     */
    public void write(String preferenceName, Object value) {
        PreferencesStore.Editor editor = edit();
        editor.putValue(preferenceName, value);
        editor.save();
    }

    /**
     * Replaces the value associated to a preference name with an empty map.
     *
     * @param preferenceName the name of the preference associated to the object
     */
    public void remove(String preferenceName) {
        // The key is kept with the value "{}". Reads then return the same result as for a missing
        // key.
        write(preferenceName, Collections.emptyMap());
    }

    /**
     * Creates the {@link Gson gson} that should be used when serializing/deserializing objects inside this storage
     * @return Constructed {@link Gson}
     */
    private static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapterFactory(new CustomTypeAdapterFactory()).create();
    }

    /**
     * Utility editor class for the underlying shared preferences.
     */
    public class Editor {

        private SharedPreferences.Editor editor;

        public Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Save the object to the shared preference.
         *
         * @param name object name
         * @param value object
         */
        public void putValue(String name, Object value) {
            String json = gson.toJson(value);
            editor.putString(name, json);
        }

        /**
         * Save all the modification made to the underlying preferences.
         */
        public void save() {
            // commit writes synchronously on the calling thread. Its boolean result is ignored, so
            // a failed write goes unnoticed here.
            editor.commit();
        }

        /**
         * Clear all the entries of the preferences file.
         */
        public void clearEntries() {
            editor.clear();
        }
    }
}
