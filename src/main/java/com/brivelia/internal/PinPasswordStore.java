/*
 * Password collection persisted as PasswordState values under keys built from a fixed prefix.
 * prefixedKey and stripPrefix convert between identifiers and store keys, and newPassword wraps
 * each stored value: the empty identifier, stored under the bare prefix, becomes a
 * ThrottledPassword and every other identifier a PasswordImpl. Enumeration, emptiness and clearing
 * all go through getAllWithPrefix on that prefix.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.Passwords;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PinPasswordStore implements Passwords {
    private Context context;
    private PersistentStore store;
    private ThrowingAction passwordOptions;
    private CipherDataManager cipher;
    private Tracer tracer;
    /**
     * Key prefix for every entry; getAllWithPrefix uses it to find them all.
     */
    private static String pinPrefix = "com.brivelia.mobilesdk.pin";

    public PinPasswordStore(Context context,
                            PersistentStore store,
                            CipherDataManager cipher,
                            ThrowingAction passwordOptions,
                            Tracer tracer) {
        this.context = context;
        this.store = store;
        this.cipher = cipher;
        this.passwordOptions = passwordOptions;
        this.tracer = tracer;
    }

    /**
     * Inverse of prefixedKey, so it expects a key built by it. The bare prefix gives "". Otherwise
     * the prefix and the "." separator are dropped, e.g. "com.brivelia.mobilesdk.pin.abc" gives
     * "abc".
     */
    private static String stripPrefix(String identifier) {
        if (identifier.length() == pinPrefix.length()) {
            return "";
        }
        return identifier.substring(pinPrefix.length() + 1);
    }

    /**
     * E.g. "abc" gives "com.brivelia.mobilesdk.pin.abc", and "" gives the bare prefix, which is
     * the key PinUpgrader writes the merged PIN to.
     */
    public static String prefixedKey(String identifier) {
        if (identifier.isEmpty()) {
            return pinPrefix;
        } else {
            return pinPrefix + "." + identifier;
        }
    }

    public void clear() {
        for (Map.Entry<String, PersistentStore.StoredValue<PasswordState>> entry
                : store.getAllWithPrefix(pinPrefix, PasswordState.class).entrySet()) {
            // Clears each stored value in place through its handle.
            entry.getValue().clear();
        }
    }

    @Override
    public Password get(String identifier) {
        // Does not check that the key exists; the returned Password wraps a stored value that may
        // be empty.
        PersistentStore.StoredValue<PasswordState> state = store.getValue(prefixedKey(identifier), PasswordState.class);
        return newPassword(identifier, state);
    }

    public boolean isEmpty() {
        return store.getAllWithPrefix(pinPrefix, PasswordState.class).isEmpty();
    }

    @Override
    public Iterator<Password> iterator() {
        // Built as a snapshot list, so later store changes are not seen by an iterator already
        // handed out.
        List<Password> output = new ArrayList<>();
        for (Map.Entry<String, PersistentStore.StoredValue<PasswordState>> entry
                : store.getAllWithPrefix(pinPrefix, PasswordState.class).entrySet()) {
            output.add(newPassword(stripPrefix(entry.getKey()), entry.getValue()));
        }
        return output.iterator();
    }

    private PasswordImpl newPassword(String identifier, PersistentStore.StoredValue<PasswordState> state) {
        // Only the empty identifier gets throttling and the context and store it needs.
        if (identifier.equals("")) {
            return new ThrottledPassword(context, store, "",
                    state, cipher, passwordOptions, tracer);
        }
        return new PasswordImpl(identifier, state, cipher, passwordOptions);
    }
}
