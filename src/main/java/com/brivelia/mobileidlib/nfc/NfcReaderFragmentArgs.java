/*
 * Carries the single required nfcReaderArgs navigation argument for the NFC reader screen and
 * converts it to and from a Bundle or a SavedStateHandle under the key "nfcReaderArgs". fromBundle
 * and fromSavedStateHandle fill an internal map and throw IllegalArgumentException when the key is
 * absent or holds null. toBundle and toSavedStateHandle copy the value back out, as Parcelable
 * when NfcReaderArgs is Parcelable and otherwise as Serializable. The Builder fills its own map
 * the same way and hands it to the private map-copying constructor.
 */
package com.brivelia.mobileidlib.nfc;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class NfcReaderFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; "nfcReaderArgs" is the only key ever put into it, and
   * equals, hashCode and toString read the value through getNfcReaderArgs.
   */
  private final HashMap arguments = new HashMap();

  private NfcReaderFragmentArgs() {
  }

  private NfcReaderFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to a Builder's map do not reach an instance it already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static NfcReaderFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NfcReaderFragmentArgs __result = new NfcReaderFragmentArgs();
    // The class loader is set before any read so the bundle can unparcel NfcReaderArgs with the
    // classes this code was loaded with.
    bundle.setClassLoader(NfcReaderFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("nfcReaderArgs")) {
      // The type is checked before the value is read, so an unsupported argument type fails with
      // this message rather than with a cast error.
      if (!Parcelable.class.isAssignableFrom(NfcReaderArgs.class) && !Serializable.class.isAssignableFrom(NfcReaderArgs.class)) {
        throw new UnsupportedOperationException(NfcReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      NfcReaderArgs nfcReaderArgs = (NfcReaderArgs) bundle.get("nfcReaderArgs");
      if (nfcReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"nfcReaderArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("nfcReaderArgs", nfcReaderArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"nfcReaderArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public static NfcReaderFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NfcReaderFragmentArgs __result = new NfcReaderFragmentArgs();
    // Unlike fromBundle, no class loader is set and no type check is made here; the value is read
    // straight from the handle and only checked for null.
    if (savedStateHandle.contains("nfcReaderArgs")) {
      NfcReaderArgs nfcReaderArgs = savedStateHandle.get("nfcReaderArgs");
      if (nfcReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"nfcReaderArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("nfcReaderArgs", nfcReaderArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"nfcReaderArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public NfcReaderArgs getNfcReaderArgs() {
    // Every public way of creating an instance requires the key with a non-null value, so this
    // does not return null for a fully built instance.
    return (NfcReaderArgs) arguments.get("nfcReaderArgs");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("nfcReaderArgs")) {
      NfcReaderArgs nfcReaderArgs = (NfcReaderArgs) arguments.get("nfcReaderArgs");
      // The null test sends a null value down the Parcelable branch, where
      // Parcelable.class.cast(null) yields null, so a null never reaches the Serializable branch
      // or the throw.
      if (Parcelable.class.isAssignableFrom(NfcReaderArgs.class) || nfcReaderArgs == null) {
        __result.putParcelable("nfcReaderArgs", (Parcelable) Parcelable.class.cast(nfcReaderArgs));
      } else if (Serializable.class.isAssignableFrom(NfcReaderArgs.class)) {
        __result.putSerializable("nfcReaderArgs", (Serializable) Serializable.class.cast(nfcReaderArgs));
      } else {
        throw new UnsupportedOperationException(NfcReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("nfcReaderArgs")) {
      NfcReaderArgs nfcReaderArgs = (NfcReaderArgs) arguments.get("nfcReaderArgs");
      // Same branch order as toBundle; the chosen value is stored in the handle under the same
      // key.
      if (Parcelable.class.isAssignableFrom(NfcReaderArgs.class) || nfcReaderArgs == null) {
        __result.set("nfcReaderArgs", (Parcelable) Parcelable.class.cast(nfcReaderArgs));
      } else if (Serializable.class.isAssignableFrom(NfcReaderArgs.class)) {
        __result.set("nfcReaderArgs", (Serializable) Serializable.class.cast(nfcReaderArgs));
      } else {
        throw new UnsupportedOperationException(NfcReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    NfcReaderFragmentArgs that = (NfcReaderFragmentArgs) object;
    // Key presence is compared first, so an instance holding the key differs from an empty one
    // even if both getters would return null.
    if (arguments.containsKey("nfcReaderArgs") != that.arguments.containsKey("nfcReaderArgs")) {
      return false;
    }
    if (getNfcReaderArgs() != null ? !getNfcReaderArgs().equals(that.getNfcReaderArgs()) : that.getNfcReaderArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with no value the hash is 31*1+0 = 31; with a value it is 31 plus that value's
    // hashCode.
    result = 31 * result + (getNfcReaderArgs() != null ? getNfcReaderArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NfcReaderFragmentArgs{"
        + "nfcReaderArgs=" + getNfcReaderArgs()
        + "}";
  }

  /**
   * Both constructors leave the key present with a non-null value, so build never produces an
   * empty argument set.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull NfcReaderArgs nfcReaderArgs) {
      if (nfcReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"nfcReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nfcReaderArgs", nfcReaderArgs);
    }

    public Builder(@NonNull NfcReaderFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NfcReaderFragmentArgs build() {
      // Each build copies the map, so one Builder can produce several independent instances and
      // keep being changed afterwards.
      NfcReaderFragmentArgs result = new NfcReaderFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNfcReaderArgs(@NonNull NfcReaderArgs nfcReaderArgs) {
      if (nfcReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"nfcReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nfcReaderArgs", nfcReaderArgs);
      return this;
    }

    @NonNull
    public NfcReaderArgs getNfcReaderArgs() {
      return (NfcReaderArgs) arguments.get("nfcReaderArgs");
    }
  }
}
