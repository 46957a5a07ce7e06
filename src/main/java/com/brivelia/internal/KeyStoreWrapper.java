/*
 * Holds a loaded java.security.KeyStore, which is either created empty through create() or read
 * from an app-private file with a password. saveToFile writes the store to such a file, and
 * deleteEntriesWithPrefix prunes aliases in place.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.identity.CryptoStoreAuthenticationException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.Enumeration;

public class KeyStoreWrapper {
    private final KeyStore keyStore;

    public KeyStoreWrapper(KeyStore keyStore) throws Exception {
        this.keyStore = keyStore;
        // A KeyStore must be loaded before any other call on it; loading with null starts it empty
        // instead of reading a stream.
        this.keyStore.load(null);
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public void saveToFile(Context context, String fileName, String password) throws Exception {
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any existing file of that name; the finally block closes the
            // stream even when store() throws.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            keyStore.store(fos, password.toCharArray());
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    public KeyStoreWrapper(Context context, String fileName, String password) throws Exception {
        // The file is always read as an UBER store, whatever KeyStoreType the caller used
        // elsewhere.
        this.keyStore = KeyStore.getInstance("UBER");
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            this.keyStore.load(in, password.toCharArray());
        } catch (IOException ioException) {
            // A missing file (FileNotFoundException) and a failed load, such as one with a wrong
            // password, both surface as CryptoStoreAuthenticationException; other load failures
            // propagate unchanged.
            throw new CryptoStoreAuthenticationException(ioException);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public void deleteEntriesWithPrefix(String prefix) throws Exception {
        Enumeration<String> aliases = this.keyStore.aliases();
        while (aliases != null && aliases.hasMoreElements()) {
            String next = aliases.nextElement();
            // An empty prefix matches every alias.
            if (next.startsWith(prefix)) {
                this.keyStore.deleteEntry(next);
            }
        }
    }

    public static KeyStoreWrapper create(KeyStoreType type) throws Exception {
        return new KeyStoreWrapper(KeyStore.getInstance(type.getIdentifier()));
    }

    public enum KeyStoreType {
        DEFAULT(KeyStore.getDefaultType()),
        UBER("UBER"),
        ANDROID("AndroidKeyStore");

        private final String identifier;

        KeyStoreType(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }
}
