/*
 * Carries the one required documentOcrArgs value to the OCR fragment and moves it between a
 * Bundle, a SavedStateHandle and an immutable holder. fromBundle and fromSavedStateHandle read the
 * value, and throw if it is missing or null. toBundle and toSavedStateHandle write it back under
 * the same key. Builder lets a caller create or copy an instance and replace the value. Every
 * method uses one HashMap keyed by the literal "documentOcrArgs", so that string must stay
 * identical everywhere.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentOcrFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value whose only key is "documentOcrArgs"; it is filled by a
   * factory method or Builder before the instance is handed out and never changed afterwards.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only the two factory methods call it, and each fills the key or throws
   * before returning.
   */
  private DocumentOcrFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DocumentOcrFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the Builder's entries into this instance's own map, so later setDocumentOcrArgs calls
    // on the Builder do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DocumentOcrFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DocumentOcrFragmentArgs __result = new DocumentOcrFragmentArgs();
    // Lets the bundle find the DocumentOcrArgs class when it unparcels the stored value in
    // bundle.get below.
    bundle.setClassLoader(DocumentOcrFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("documentOcrArgs")) {
      // Checks the declared class, not the stored value: it passes when DocumentOcrArgs implements
      // either interface, and the else branch runs only if it implements neither.
      if (Parcelable.class.isAssignableFrom(DocumentOcrArgs.class)
          || Serializable.class.isAssignableFrom(DocumentOcrArgs.class)) {
        DocumentOcrArgs documentOcrArgs = (DocumentOcrArgs) bundle.get("documentOcrArgs");
        if (documentOcrArgs == null) {
          throw new IllegalArgumentException("Argument \"documentOcrArgs\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("documentOcrArgs", documentOcrArgs);
      } else {
        throw new UnsupportedOperationException(DocumentOcrArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is an error rather than falling back to a default, so every navigation to
      // this screen must supply documentOcrArgs.
      throw new IllegalArgumentException("Required argument \"documentOcrArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DocumentOcrFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DocumentOcrFragmentArgs __result = new DocumentOcrFragmentArgs();
    if (savedStateHandle.contains("documentOcrArgs")) {
      // Unlike fromBundle there is no class loader step or interface check; the stored value is
      // cast directly, so a value of another type fails here with ClassCastException.
      DocumentOcrArgs documentOcrArgs = (DocumentOcrArgs) savedStateHandle.get("documentOcrArgs");
      if (documentOcrArgs == null) {
        throw new IllegalArgumentException("Argument \"documentOcrArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("documentOcrArgs", documentOcrArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"documentOcrArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public DocumentOcrArgs getDocumentOcrArgs() {
    // Never null for instances made through this class, because every factory path and Builder
    // constructor either sets the key or throws.
    return (DocumentOcrArgs) arguments.get("documentOcrArgs");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("documentOcrArgs")) {
      DocumentOcrArgs documentOcrArgs = (DocumentOcrArgs) arguments.get("documentOcrArgs");
      // A null value goes through putParcelable, which stores a null entry. Otherwise the declared
      // interface of DocumentOcrArgs picks the Bundle method, and Parcelable wins if the class
      // implements both.
      if (Parcelable.class.isAssignableFrom(DocumentOcrArgs.class) || documentOcrArgs == null) {
        __result.putParcelable("documentOcrArgs", Parcelable.class.cast(documentOcrArgs));
      } else if (Serializable.class.isAssignableFrom(DocumentOcrArgs.class)) {
        __result.putSerializable("documentOcrArgs", Serializable.class.cast(documentOcrArgs));
      } else {
        throw new UnsupportedOperationException(DocumentOcrArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("documentOcrArgs")) {
      DocumentOcrArgs documentOcrArgs = (DocumentOcrArgs) arguments.get("documentOcrArgs");
      if (Parcelable.class.isAssignableFrom(DocumentOcrArgs.class) || documentOcrArgs == null) {
        // Uses the same type choice as toBundle, so the value is stored the same way in either
        // container under the same key.
        __result.set("documentOcrArgs", (Parcelable) Parcelable.class.cast(documentOcrArgs));
      } else if (Serializable.class.isAssignableFrom(DocumentOcrArgs.class)) {
        __result.set("documentOcrArgs", (Serializable) Serializable.class.cast(documentOcrArgs));
      } else {
        throw new UnsupportedOperationException(DocumentOcrArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    DocumentOcrFragmentArgs that = (DocumentOcrFragmentArgs) object;
    // Key presence is compared first, so an instance holding a null value is not equal to one that
    // lacks the key.
    if (arguments.containsKey("documentOcrArgs") != that.arguments.containsKey("documentOcrArgs")) {
      return false;
    }
    if (getDocumentOcrArgs() != null ? !getDocumentOcrArgs().equals(that.getDocumentOcrArgs()) : that.getDocumentOcrArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a value hashing to h this gives 31 * 1 + h = 31 + h, or 31 for null. This matches
    // equals, which compares only that value.
    result = 31 * result + (getDocumentOcrArgs() != null ? getDocumentOcrArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DocumentOcrFragmentArgs{"
        + "documentOcrArgs=" + getDocumentOcrArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(DocumentOcrArgs documentOcrArgs) {
      if (documentOcrArgs == null) {
        throw new IllegalArgumentException("Argument \"documentOcrArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentOcrArgs", documentOcrArgs);
    }

    /**
     * Copies the entries of an existing instance, so edits made through the Builder leave the
     * original unchanged.
     */
    public Builder(@NonNull DocumentOcrFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public DocumentOcrFragmentArgs build() {
      // Each call builds a new instance from a copy of the current map, so one Builder can produce
      // several independent instances.
      DocumentOcrFragmentArgs result = new DocumentOcrFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDocumentOcrArgs(@NonNull DocumentOcrArgs documentOcrArgs) {
      if (documentOcrArgs == null) {
        throw new IllegalArgumentException("Argument \"documentOcrArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentOcrArgs", documentOcrArgs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DocumentOcrArgs getDocumentOcrArgs() {
      return (DocumentOcrArgs) arguments.get("documentOcrArgs");
    }
  }
}
