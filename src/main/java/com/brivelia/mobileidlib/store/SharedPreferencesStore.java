/*
 * Base for preference-backed stores. Subclasses supply the SharedPreferences and an Editor type,
 * and edit(block) runs a block against a fresh Editor and then commits it. Keys may be given as
 * string resource ids, which are resolved through the context.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPreferencesStore<E extends SharedPreferencesStore.Editor> {

    private Context context;
    protected SharedPreferences preferences;

    public interface TransactionBlock<E> {
        void doTransaction(E editor);
    }

    public class Editor {
        /**
         * Taken when the Editor is built, which relies on preferences having been set by the outer
         * constructor.
         */
        protected SharedPreferences.Editor editor = preferences.edit();

        public void commit() {
            editor.commit();
        }

        protected void putBoolean(int key, boolean value) {
            editor.putBoolean(toKey(key), value);
        }
    }

    public SharedPreferencesStore(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The block's puts become visible to readers only after the commit at the end.
     */
    public void edit(TransactionBlock<? super E> block) {
        E editor = edit();
        block.doTransaction(editor);
        editor.commit();
    }

    protected boolean getBoolean(int keyRes, boolean defaultValue) {
        return preferences.getBoolean(toKey(keyRes), defaultValue);
    }

    /**
     * Looks up the key text from resources, so the stored key is the resource's string value.
     */
    protected String toKey(int keyRes) {
        return getContext().getResources().getString(keyRes);
    }

    public abstract E edit();

    public Context getContext() {
        return context;
    }
}
