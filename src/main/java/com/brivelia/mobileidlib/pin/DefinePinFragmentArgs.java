/*
 * Carries the one required argument of the define-PIN screen, a DefinePinArgs value, under the key
 * definePinArgs. fromBundle and fromSavedStateHandle read it, throwing IllegalArgumentException
 * when the key is missing or holds null. toBundle and toSavedStateHandle write it back under the
 * same key: as a Parcelable when DefinePinArgs implements Parcelable, otherwise as a Serializable.
 * Builder creates or edits instances, and equality and hashing depend only on the stored
 * DefinePinArgs.
 */
package com.brivelia.mobileidlib.pin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class DefinePinFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the only key used is definePinArgs, and only
   * DefinePinArgs values are put under it.
   */
  private final HashMap arguments = new HashMap();

  private DefinePinFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DefinePinFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DefinePinFragmentArgs fromBundle(Bundle bundle) {
    DefinePinFragmentArgs __result = new DefinePinFragmentArgs();
    // Setting this class's loader lets the bundle rebuild the stored DefinePinArgs using the app's
    // classes.
    bundle.setClassLoader(DefinePinFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("definePinArgs")) {
      DefinePinArgs definePinArgs;
      // This check depends only on the declared type, so it either passes on every call or throws
      // UnsupportedOperationException on every call.
      if (Parcelable.class.isAssignableFrom(DefinePinArgs.class) || Serializable.class.isAssignableFrom(DefinePinArgs.class)) {
        definePinArgs = (DefinePinArgs) bundle.get("definePinArgs");
      } else {
        throw new UnsupportedOperationException(DefinePinArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected the same way as a missing key.
      if (definePinArgs == null) {
        throw new IllegalArgumentException("Argument \"definePinArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("definePinArgs", definePinArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"definePinArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static DefinePinFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DefinePinFragmentArgs __result = new DefinePinFragmentArgs();
    if (savedStateHandle.contains("definePinArgs")) {
      DefinePinArgs definePinArgs;
      // The handle returns the stored object directly, so unlike fromBundle there is no Parcelable
      // or Serializable check before the value is used.
      definePinArgs = savedStateHandle.get("definePinArgs");
      if (definePinArgs == null) {
        throw new IllegalArgumentException("Argument \"definePinArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("definePinArgs", definePinArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"definePinArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public DefinePinArgs getDefinePinArgs() {
    return (DefinePinArgs) arguments.get("definePinArgs");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("definePinArgs")) {
      DefinePinArgs definePinArgs = (DefinePinArgs) arguments.get("definePinArgs");
      // A null value takes the Parcelable branch, and the cast of null succeeds, so null is stored
      // under the key; fromBundle would reject it later.
      if (Parcelable.class.isAssignableFrom(DefinePinArgs.class) || definePinArgs == null) {
        __result.putParcelable("definePinArgs", (Parcelable) Parcelable.class.cast(definePinArgs));
      } else if (Serializable.class.isAssignableFrom(DefinePinArgs.class)) {
        __result.putSerializable("definePinArgs", (Serializable) Serializable.class.cast(definePinArgs));
      } else {
        throw new UnsupportedOperationException(DefinePinArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("definePinArgs")) {
      DefinePinArgs definePinArgs = (DefinePinArgs) arguments.get("definePinArgs");
      // Uses the same branch order as toBundle, so fromSavedStateHandle finds the value under the
      // same key.
      if (Parcelable.class.isAssignableFrom(DefinePinArgs.class) || definePinArgs == null) {
        __result.set("definePinArgs", (Parcelable) Parcelable.class.cast(definePinArgs));
      } else if (Serializable.class.isAssignableFrom(DefinePinArgs.class)) {
        __result.set("definePinArgs", (Serializable) Serializable.class.cast(definePinArgs));
      } else {
        throw new UnsupportedOperationException(DefinePinArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    DefinePinFragmentArgs that = (DefinePinFragmentArgs) object;
    // Two instances differ if only one has the key, even though a missing key and a null value
    // both read back as null.
    if (arguments.containsKey("definePinArgs") != that.arguments.containsKey("definePinArgs")) {
      return false;
    }
    // DefinePinArgs is compared with its own equals, so two args built separately from equal
    // DefinePinArgs values are equal.
    if (getDefinePinArgs() != null ? !getDefinePinArgs().equals(that.getDefinePinArgs()) : that.getDefinePinArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and mixes in the DefinePinArgs hash with factor 31; a null value adds 0, giving
    // 31*1+0 = 31.
    result = 31 * result + (getDefinePinArgs() != null ? getDefinePinArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DefinePinFragmentArgs{"
        + "definePinArgs=" + getDefinePinArgs()
        + "}";
  }

  /**
   * Builder keeps its own map, so edits made through it never reach an args instance it was copied
   * from.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(DefinePinFragmentArgs original) {
      // putAll copies the map entries only; the DefinePinArgs object itself is shared with the
      // original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DefinePinArgs definePinArgs) {
      // Null is rejected at run time as well, because the NonNull annotation by itself does not
      // stop a null argument.
      if (definePinArgs == null) {
        throw new IllegalArgumentException("Argument \"definePinArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("definePinArgs", definePinArgs);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public DefinePinFragmentArgs build() {
      // build copies the builder's map into a new args object, so one builder can produce several
      // independent instances.
      DefinePinFragmentArgs result = new DefinePinFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDefinePinArgs(@NonNull DefinePinArgs definePinArgs) {
      if (definePinArgs == null) {
        throw new IllegalArgumentException("Argument \"definePinArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("definePinArgs", definePinArgs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DefinePinArgs getDefinePinArgs() {
      return (DefinePinArgs) arguments.get("definePinArgs");
    }
  }
}
