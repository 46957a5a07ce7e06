/*
 * Erases the library's shared preferences and every Android keystore entry whose alias starts with
 * the library's prefix.
 */
package com.brivelia.internal;

import android.content.Context;

import java.security.KeyStore;
import java.util.Collections;

/**
 * Wipes all data of the library: its preferences and its Android keystore entries.
 */
public class DataCleaner {
    private static final String PREFS_NAME = "com.brivelia.SharedPreferencesStore.PREFS";
    private static final String KEY_ALIAS_PREFIX = "com.brivelia.cryptoStore.";

    public static void clear(Context context) throws Exception {
        // commit writes synchronously, so the preferences are gone before the keystore loop
        // starts.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Aliases are copied into a list first, so deleting entries does not disturb the
        // iteration.
        for (String alias : Collections.list(keyStore.aliases())) {
            if (alias.startsWith(KEY_ALIAS_PREFIX)) {
                keyStore.deleteEntry(alias);
            }
        }
    }
}
