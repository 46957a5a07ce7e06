/*
 * Holds the two required navigation arguments of the operation-finished screen, a finish action
 * string and a Bundle of extras, in one private map keyed by argument name. Instances come from
 * fromBundle, fromSavedStateHandle or the nested Builder, and each of these throws
 * IllegalArgumentException on a missing or null value, so an instance holds both keys. toBundle
 * and toSavedStateHandle write the same keys back, so the values can round-trip between a
 * navigation Bundle, a SavedStateHandle and this typed view. equals and hashCode compare the two
 * values, so equal argument sets compare equal.
 */
package com.brivelia.mobileidlib.operationfinished;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class OperationFinishedFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value. The getters cast on read, so a value of the wrong type
     * under a key only shows up as a ClassCastException when it is read.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the static factories, which fill the map themselves after checking each value.
     */
    private OperationFinishedFragmentArgs() {
    }

    /**
     * Used by Builder.build. putAll copies the mappings, so later builder changes do not reach
     * this instance, though the extras Bundle object itself is shared.
     */
    private OperationFinishedFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OperationFinishedFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OperationFinishedFragmentArgs __result = new OperationFinishedFragmentArgs();
        // Setting the class loader first lets the Bundle unmarshal the nested finishExtras value
        // with this library's classes.
        bundle.setClassLoader(OperationFinishedFragmentArgs.class.getClassLoader());
        // Presence and null are checked separately. A key mapped to null passes containsKey but
        // fails the null check, and both cases throw.
        if (bundle.containsKey("finishAction")) {
            String finishAction;
            finishAction = bundle.getString("finishAction");
            if (finishAction == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishAction\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("finishAction", finishAction);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"finishAction\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("finishExtras")) {
            Bundle finishExtras;
            // Bundle implements Parcelable, so the first condition holds and the value is read
            // with the untyped get and cast.
            if (Parcelable.class.isAssignableFrom(Bundle.class)
                    || Serializable.class.isAssignableFrom(Bundle.class)) {
                finishExtras = (Bundle) bundle.get("finishExtras");
            } else {
                throw new UnsupportedOperationException(
                        Bundle.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (finishExtras == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishExtras\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("finishExtras", finishExtras);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"finishExtras\" is missing and does not have an android:defaultValue");
        }
        // Both keys are set by this point, since a missing or null value threw above.
        return __result;
    }

    /**
     * Mirrors fromBundle against a SavedStateHandle. There is no class loader step, because values
     * are read with get and typed by the assignment.
     */
    @NonNull
    public static OperationFinishedFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        OperationFinishedFragmentArgs __result = new OperationFinishedFragmentArgs();
        if (savedStateHandle.contains("finishAction")) {
            String finishAction;
            finishAction = savedStateHandle.get("finishAction");
            if (finishAction == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishAction\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("finishAction", finishAction);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"finishAction\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("finishExtras")) {
            Bundle finishExtras;
            finishExtras = savedStateHandle.get("finishExtras");
            if (finishExtras == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishExtras\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("finishExtras", finishExtras);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"finishExtras\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns null only if the key is absent, which every creation path shown prevents.
     */
    @NonNull
    public String getFinishAction() {
        return (String) arguments.get("finishAction");
    }

    @NonNull
    public Bundle getFinishExtras() {
        return (Bundle) arguments.get("finishExtras");
    }

    /**
     * Writes each present key back under the same name, so fromBundle(toBundle()) gives equal
     * arguments.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("finishAction")) {
            String finishAction = (String) arguments.get("finishAction");
            __result.putString("finishAction", finishAction);
        }
        if (arguments.containsKey("finishExtras")) {
            Bundle finishExtras = (Bundle) arguments.get("finishExtras");
            // Bundle is Parcelable, so the extras go through putParcelable. The null test also
            // sends a null value down this branch.
            if (Parcelable.class.isAssignableFrom(Bundle.class) || finishExtras == null) {
                __result.putParcelable("finishExtras", (Parcelable) Parcelable.class.cast(finishExtras));
            } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
                __result.putSerializable("finishExtras",
                        (Serializable) Serializable.class.cast(finishExtras));
            } else {
                throw new UnsupportedOperationException(
                        Bundle.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Uses the same dispatch as toBundle but stores the values into a new SavedStateHandle with
     * set.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("finishAction")) {
            String finishAction = (String) arguments.get("finishAction");
            __result.set("finishAction", finishAction);
        }
        if (arguments.containsKey("finishExtras")) {
            Bundle finishExtras = (Bundle) arguments.get("finishExtras");
            if (Parcelable.class.isAssignableFrom(Bundle.class) || finishExtras == null) {
                __result.set("finishExtras", (Parcelable) Parcelable.class.cast(finishExtras));
            } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
                __result.set("finishExtras", (Serializable) Serializable.class.cast(finishExtras));
            } else {
                throw new UnsupportedOperationException(
                        Bundle.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Compares key presence first and then the values with a null-aware equals, so an absent key
     * and a key mapped to null are told apart.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OperationFinishedFragmentArgs that = (OperationFinishedFragmentArgs) object;
        if (arguments.containsKey("finishAction") != that.arguments.containsKey("finishAction")) {
            return false;
        }
        if (getFinishAction() != null ? !getFinishAction().equals(that.getFinishAction()) : that.getFinishAction() != null) {
            return false;
        }
        if (arguments.containsKey("finishExtras") != that.arguments.containsKey("finishExtras")) {
            return false;
        }
        if (getFinishExtras() != null ? !getFinishExtras().equals(that.getFinishExtras()) : that.getFinishExtras() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the two values with the multiplier 31, and a null value counts as 0. For example,
     * hashes 5 and 7 give 31*1+5=36, then 36*31+7=1123.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getFinishAction() != null ? getFinishAction().hashCode() : 0);
        result = 31 * result + (getFinishExtras() != null ? getFinishExtras().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OperationFinishedFragmentArgs{"
                + "finishAction=" + getFinishAction()
                + ", finishExtras=" + getFinishExtras()
                + "}";
    }

    /**
     * Mutable staging map. It starts either from the two required values or from a copy of an
     * existing args object, whose values can then be overridden.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the mappings of original, so the setters here do not alter original.
         */
        public Builder(@NonNull OperationFinishedFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * finishAction is stored before finishExtras is checked, but a null finishExtras throws
         * before the Builder is returned, so no half-filled Builder escapes.
         */
        public Builder(@NonNull String finishAction, @NonNull Bundle finishExtras) {
            if (finishAction == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishAction\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("finishAction", finishAction);
            if (finishExtras == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishExtras\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("finishExtras", finishExtras);
        }

        /**
         * Each call makes a new args object with its own copy of the current map, so one Builder
         * can produce several independent results.
         */
        @NonNull
        public OperationFinishedFragmentArgs build() {
            OperationFinishedFragmentArgs result = new OperationFinishedFragmentArgs(arguments);
            return result;
        }

        /**
         * Returns this for chaining. A null value throws and leaves the previous value in place.
         */
        @NonNull
        public OperationFinishedFragmentArgs.Builder setFinishAction(@NonNull String finishAction) {
            if (finishAction == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishAction\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("finishAction", finishAction);
            return this;
        }

        @NonNull
        public OperationFinishedFragmentArgs.Builder setFinishExtras(@NonNull Bundle finishExtras) {
            if (finishExtras == null) {
                throw new IllegalArgumentException(
                        "Argument \"finishExtras\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("finishExtras", finishExtras);
            return this;
        }

        @NonNull
        public String getFinishAction() {
            return (String) arguments.get("finishAction");
        }

        @NonNull
        public Bundle getFinishExtras() {
            return (Bundle) arguments.get("finishExtras");
        }
    }
}
