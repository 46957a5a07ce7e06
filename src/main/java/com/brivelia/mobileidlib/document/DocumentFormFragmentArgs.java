/*
 * Wraps the single required navigation argument, documentFormArgs, in a map keyed by that name,
 * and converts it to and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle
 * reject a missing or null value with IllegalArgumentException, and the Builder rejects null, so
 * an instance from any of them holds a non-null DocumentFormArgs. When writing out, storage is
 * chosen from the argument type; DocumentFormArgs is Serializable, so its value travels that way.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentFormFragmentArgs implements NavArgs {
    /**
     * Raw map holding the one entry under "documentFormArgs". The casts in the getters rely on
     * only that type being stored there.
     */
    private final HashMap arguments = new HashMap();

    private DocumentFormFragmentArgs() {
    }

    /**
     * Copies the given map, so the instance is unaffected by later changes to the Builder that
     * produced it.
     */
    private DocumentFormFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static DocumentFormFragmentArgs fromBundle(@NonNull Bundle bundle) {
        DocumentFormFragmentArgs __result = new DocumentFormFragmentArgs();
        // The bundle needs this class loader to deserialize DocumentFormArgs, an app class, when
        // the value is read.
        bundle.setClassLoader(DocumentFormFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("documentFormArgs")) {
            // True for DocumentFormArgs, which implements Serializable, so the
            // UnsupportedOperationException branch is not reached with it.
            if (Parcelable.class.isAssignableFrom(DocumentFormArgs.class) || Serializable.class.isAssignableFrom(DocumentFormArgs.class)) {
                DocumentFormArgs documentFormArgs = (DocumentFormArgs) bundle.get("documentFormArgs");
                // A present key with a null value fails here; an absent key fails in the outer
                // else.
                if (documentFormArgs == null) {
                    throw new IllegalArgumentException("Argument \"documentFormArgs\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("documentFormArgs", documentFormArgs);
            } else {
                throw new UnsupportedOperationException(DocumentFormArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"documentFormArgs\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static DocumentFormFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        DocumentFormFragmentArgs __result = new DocumentFormFragmentArgs();
        // Same checks as fromBundle, read from a SavedStateHandle, with no class loader step.
        if (savedStateHandle.contains("documentFormArgs")) {
            DocumentFormArgs documentFormArgs = (DocumentFormArgs) savedStateHandle.get("documentFormArgs");
            if (documentFormArgs == null) {
                throw new IllegalArgumentException("Argument \"documentFormArgs\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("documentFormArgs", documentFormArgs);
        } else {
            throw new IllegalArgumentException("Required argument \"documentFormArgs\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DocumentFormArgs getDocumentFormArgs() {
        return (DocumentFormArgs) arguments.get("documentFormArgs");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("documentFormArgs")) {
            DocumentFormArgs documentFormArgs = (DocumentFormArgs) arguments.get("documentFormArgs");
            // DocumentFormArgs is not Parcelable, so this branch runs only for a null value. A
            // non-null value goes through putSerializable below.
            if (Parcelable.class.isAssignableFrom(DocumentFormArgs.class) || documentFormArgs == null) {
                __result.putParcelable("documentFormArgs", (Parcelable) Parcelable.class.cast(documentFormArgs));
            } else if (Serializable.class.isAssignableFrom(DocumentFormArgs.class)) {
                __result.putSerializable("documentFormArgs", (Serializable) Serializable.class.cast(documentFormArgs));
            } else {
                throw new UnsupportedOperationException(DocumentFormArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("documentFormArgs")) {
            DocumentFormArgs documentFormArgs = (DocumentFormArgs) arguments.get("documentFormArgs");
            // Mirrors toBundle: a non-null DocumentFormArgs is stored as Serializable.
            if (Parcelable.class.isAssignableFrom(DocumentFormArgs.class) || documentFormArgs == null) {
                __result.set("documentFormArgs", (Parcelable) Parcelable.class.cast(documentFormArgs));
            } else if (Serializable.class.isAssignableFrom(DocumentFormArgs.class)) {
                __result.set("documentFormArgs", (Serializable) Serializable.class.cast(documentFormArgs));
            } else {
                throw new UnsupportedOperationException(DocumentFormArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DocumentFormFragmentArgs that = (DocumentFormFragmentArgs) object;
        if (arguments.containsKey("documentFormArgs") != that.arguments.containsKey("documentFormArgs")) {
            return false;
        }
        // DocumentFormArgs does not override equals, so this compares by identity. Two instances
        // wrapping separate DocumentFormArgs objects with equal fields are not equal.
        if (getDocumentFormArgs() != null ? !getDocumentFormArgs().equals(that.getDocumentFormArgs()) : that.getDocumentFormArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, the hash is 31 plus the wrapped object's hash, or 31 when it is null.
        // This matches the value that equals compares.
        result = 31 * result + (getDocumentFormArgs() != null ? getDocumentFormArgs().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "DocumentFormFragmentArgs{"
                + "documentFormArgs=" + getDocumentFormArgs()
                + "}";
    }

    /**
     * Assembles an instance without a Bundle. Both constructors leave the map holding a value, and
     * build() hands a copy of it to the new instance.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull DocumentFormArgs documentFormArgs) {
            if (documentFormArgs == null) {
                throw new IllegalArgumentException("Argument \"documentFormArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("documentFormArgs", documentFormArgs);
        }

        /**
         * Starts from an existing instance's entries, so setDocumentFormArgs can replace the value
         * without touching the original.
         */
        public Builder(@NonNull DocumentFormFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DocumentFormFragmentArgs build() {
            DocumentFormFragmentArgs result = new DocumentFormFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setDocumentFormArgs(@NonNull DocumentFormArgs documentFormArgs) {
            // Rejecting null keeps the rule that a built instance holds a non-null value.
            if (documentFormArgs == null) {
                throw new IllegalArgumentException("Argument \"documentFormArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("documentFormArgs", documentFormArgs);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DocumentFormArgs getDocumentFormArgs() {
            return (DocumentFormArgs) arguments.get("documentFormArgs");
        }
    }
}
