/*
 * Holds the one required navigation argument, settingsMode, for the settings fragment and converts
 * it between a Bundle, a SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle
 * read the key, reject a missing or null value with IllegalArgumentException, and store it in a
 * private map. toBundle and toSavedStateHandle write it back under the same key. The Builder
 * either copies an existing instance's map or starts from a non-null mode, and build passes its
 * map to the private constructor. equals and hashCode look only at the settingsMode entry.
 */
package com.brivelia.mobileidlib.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only the key "settingsMode" is ever stored, and an instance
   * made by the no-argument constructor stays empty until a factory method fills it.
   */
  private final HashMap arguments = new HashMap();

  private SettingsFragmentArgs() {
  }

  private SettingsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the builder's map, so calling setSettingsMode on the
    // builder after build does not change the built instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SettingsFragmentArgs __result = new SettingsFragmentArgs();
    // Sets the class loader before reading, so the stored SettingsMode value can be resolved from
    // this library's classes when the bundle is unparcelled.
    bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("settingsMode")) {
      // SettingsMode is an enum, and every Java enum implements Serializable, so this check
      // passes. It would throw only if the type implemented neither interface.
      if (!Parcelable.class.isAssignableFrom(SettingsMode.class) && !Serializable.class.isAssignableFrom(SettingsMode.class)) {
        throw new UnsupportedOperationException(SettingsMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of another type under this key makes the cast throw ClassCastException. A key that
      // is present with a null value reaches the check below.
      SettingsMode settingsMode = (SettingsMode) bundle.get("settingsMode");
      if (settingsMode == null) {
        throw new IllegalArgumentException("Argument \"settingsMode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("settingsMode", settingsMode);
    } else {
      throw new IllegalArgumentException("Required argument \"settingsMode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SettingsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SettingsFragmentArgs __result = new SettingsFragmentArgs();
    if (savedStateHandle.contains("settingsMode")) {
      // SavedStateHandle.get is generic, so the value is cast to SettingsMode at assignment, and a
      // value of the wrong type fails with ClassCastException.
      SettingsMode settingsMode = savedStateHandle.get("settingsMode");
      if (settingsMode == null) {
        throw new IllegalArgumentException("Argument \"settingsMode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("settingsMode", settingsMode);
    } else {
      throw new IllegalArgumentException("Required argument \"settingsMode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SettingsMode getSettingsMode() {
    // Reads the raw map entry and casts it. fromBundle, fromSavedStateHandle and the Builder each
    // make sure the entry is a non-null SettingsMode.
    return (SettingsMode) arguments.get("settingsMode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("settingsMode")) {
      SettingsMode settingsMode = (SettingsMode) arguments.get("settingsMode");
      // SettingsMode is not Parcelable, so for a non-null enum value the first test fails and the
      // value is written with putSerializable. Only a null value takes the Parcelable branch.
      if (Parcelable.class.isAssignableFrom(SettingsMode.class) || settingsMode == null) {
        __result.putParcelable("settingsMode", (Parcelable) Parcelable.class.cast(settingsMode));
      } else if (Serializable.class.isAssignableFrom(SettingsMode.class)) {
        __result.putSerializable("settingsMode", (Serializable) Serializable.class.cast(settingsMode));
      } else {
        throw new UnsupportedOperationException(SettingsMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("settingsMode")) {
      SettingsMode settingsMode = (SettingsMode) arguments.get("settingsMode");
      // Uses the same branch choice as toBundle, so an enum value is stored as Serializable under
      // the key settingsMode.
      if (Parcelable.class.isAssignableFrom(SettingsMode.class) || settingsMode == null) {
        __result.set("settingsMode", (Parcelable) Parcelable.class.cast(settingsMode));
      } else if (Serializable.class.isAssignableFrom(SettingsMode.class)) {
        __result.set("settingsMode", (Serializable) Serializable.class.cast(settingsMode));
      } else {
        throw new UnsupportedOperationException(SettingsMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SettingsFragmentArgs that = (SettingsFragmentArgs) object;
    // Two instances differ if only one of them holds the key, before their values are compared at
    // all.
    if (arguments.containsKey("settingsMode") != that.arguments.containsKey("settingsMode")) {
      return false;
    }
    // Enum equals is identity, so two instances holding MAIN are equal, while MAIN against
    // PIN_MANAGEMENT is not.
    if (getSettingsMode() != null ? !getSettingsMode().equals(that.getSettingsMode()) : that.getSettingsMode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so an absent mode hashes to 31 and a present one to 31 plus the enum
    // constant's hashCode.
    result = 31 * result + (getSettingsMode() != null ? getSettingsMode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SettingsFragmentArgs{"
        + "settingsMode=" + getSettingsMode()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the source's map, so changes made through this builder leave original untouched.
     */
    public Builder(SettingsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Null is rejected here as well as in setSettingsMode, so a builder never holds a null mode.
     */
    public Builder(@NonNull SettingsMode settingsMode) {
      if (settingsMode == null) {
        throw new IllegalArgumentException("Argument \"settingsMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("settingsMode", settingsMode);
    }

    @NonNull
    public SettingsFragmentArgs build() {
      SettingsFragmentArgs result = new SettingsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public SettingsFragmentArgs.Builder setSettingsMode(@NonNull SettingsMode settingsMode) {
      if (settingsMode == null) {
        throw new IllegalArgumentException("Argument \"settingsMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("settingsMode", settingsMode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SettingsMode getSettingsMode() {
      return (SettingsMode) arguments.get("settingsMode");
    }
  }
}
