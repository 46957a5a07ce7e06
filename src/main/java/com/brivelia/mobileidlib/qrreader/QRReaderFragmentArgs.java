/*
 * Holds the single required navigation argument, qrReaderArgs, for the QR reader screen in a map
 * under that key, and converts it to and from a Bundle or a SavedStateHandle. Reading throws
 * IllegalArgumentException when the key is missing or its value is null. Writing chooses
 * Parcelable or Serializable storage by checking the QRReaderArgs type. The nested Builder creates
 * or copies an instance and rejects null values.
 */
package com.brivelia.mobileidlib.qrreader;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class QRReaderFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key used is qrReaderArgs.
   */
  private final HashMap arguments = new HashMap();

  private QRReaderFragmentArgs() {
  }

  private QRReaderFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the builder's map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QRReaderFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QRReaderFragmentArgs __result = new QRReaderFragmentArgs();
    // Sets the bundle's class loader so the stored QRReaderArgs can be read back with this
    // library's classes.
    bundle.setClassLoader(QRReaderFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("qrReaderArgs")) {
      // QRReaderArgs implements Serializable, so this check always passes for the shown type and
      // the else branch is not reached.
      if (Parcelable.class.isAssignableFrom(QRReaderArgs.class) || Serializable.class.isAssignableFrom(QRReaderArgs.class)) {
        // The cast throws ClassCastException if some other type was stored under this key.
        QRReaderArgs qrReaderArgs = (QRReaderArgs) bundle.get("qrReaderArgs");
        if (qrReaderArgs == null) {
          throw new IllegalArgumentException("Argument \"qrReaderArgs\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("qrReaderArgs", qrReaderArgs);
      } else {
        throw new UnsupportedOperationException(QRReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"qrReaderArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QRReaderFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    QRReaderFragmentArgs __result = new QRReaderFragmentArgs();
    if (savedStateHandle.contains("qrReaderArgs")) {
      // Applies the same missing-key and null checks as fromBundle, without the type check or the
      // class loader step.
      QRReaderArgs qrReaderArgs = (QRReaderArgs) savedStateHandle.get("qrReaderArgs");
      if (qrReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"qrReaderArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("qrReaderArgs", qrReaderArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"qrReaderArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public QRReaderArgs getQrReaderArgs() {
    // Returns null only if the map lacks the key, which none of the public ways to build an
    // instance allow.
    return (QRReaderArgs) arguments.get("qrReaderArgs");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key yields an empty bundle.
    if (arguments.containsKey("qrReaderArgs")) {
      QRReaderArgs qrReaderArgs = (QRReaderArgs) arguments.get("qrReaderArgs");
      // QRReaderArgs is not Parcelable, so a non-null value goes to putSerializable below; a null
      // value would take this branch, where casting null succeeds.
      if (Parcelable.class.isAssignableFrom(QRReaderArgs.class) || qrReaderArgs == null) {
        __result.putParcelable("qrReaderArgs", (Parcelable) Parcelable.class.cast(qrReaderArgs));
      } else if (Serializable.class.isAssignableFrom(QRReaderArgs.class)) {
        __result.putSerializable("qrReaderArgs", (Serializable) Serializable.class.cast(qrReaderArgs));
      } else {
        throw new UnsupportedOperationException(QRReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, storing the value in a new SavedStateHandle under the same key.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("qrReaderArgs")) {
      QRReaderArgs qrReaderArgs = (QRReaderArgs) arguments.get("qrReaderArgs");
      if (Parcelable.class.isAssignableFrom(QRReaderArgs.class) || qrReaderArgs == null) {
        __result.set("qrReaderArgs", (Parcelable) Parcelable.class.cast(qrReaderArgs));
      } else if (Serializable.class.isAssignableFrom(QRReaderArgs.class)) {
        __result.set("qrReaderArgs", (Serializable) Serializable.class.cast(qrReaderArgs));
      } else {
        throw new UnsupportedOperationException(QRReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    QRReaderFragmentArgs that = (QRReaderFragmentArgs) object;
    if (arguments.containsKey("qrReaderArgs") != that.arguments.containsKey("qrReaderArgs")) {
      return false;
    }
    // QRReaderArgs does not override equals, so two instances are equal only when they hold the
    // very same QRReaderArgs object.
    if (getQrReaderArgs() != null ? !getQrReaderArgs().equals(that.getQrReaderArgs()) : that.getQrReaderArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a value whose hashCode is h, this gives 31 + h; with no value it gives 31.
    result = 31 * result + (getQrReaderArgs() != null ? getQrReaderArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // QRReaderArgs does not override toString, so the value prints as its class name and hash.
    return "QRReaderFragmentArgs{"
        + "qrReaderArgs=" + getQrReaderArgs()
        + "}";
  }

  /**
   * The builder keeps its own map and build copies it, so a builder can be changed and built again
   * without altering results it built earlier.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull QRReaderArgs qrReaderArgs) {
      if (qrReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"qrReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("qrReaderArgs", qrReaderArgs);
    }

    public Builder(@NonNull QRReaderFragmentArgs original) {
      // Copies the original's entries, so changes made here leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public QRReaderFragmentArgs build() {
      QRReaderFragmentArgs result = new QRReaderFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setQrReaderArgs(@NonNull QRReaderArgs qrReaderArgs) {
      if (qrReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"qrReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("qrReaderArgs", qrReaderArgs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QRReaderArgs getQrReaderArgs() {
      return (QRReaderArgs) arguments.get("qrReaderArgs");
    }
  }
}
