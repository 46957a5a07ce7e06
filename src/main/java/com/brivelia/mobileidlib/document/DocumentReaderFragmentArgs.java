/*
 * Typed access to this screen's navigation arguments, which hold exactly one required
 * DocumentReaderArgs under the key "documentReaderArgs". fromBundle and fromSavedStateHandle read
 * it and throw IllegalArgumentException when it is missing or null. toBundle and
 * toSavedStateHandle write it back as a Parcelable or Serializable, and Builder creates new
 * instances or copies existing ones. Equality and hashing depend only on that one value.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentReaderFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "documentReaderArgs" is the only key ever stored.
   */
  private final HashMap arguments = new HashMap();

  /**
   * The constructors are private, so instances come only from fromBundle, fromSavedStateHandle or
   * Builder.build.
   */
  private DocumentReaderFragmentArgs() {
  }

  private DocumentReaderFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to the builder's map do not reach the built
    // instance; the argument object itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DocumentReaderFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DocumentReaderFragmentArgs __result = new DocumentReaderFragmentArgs();
    // The class loader is set so the Bundle can unmarshal this library's own argument class when
    // reading from a parcel.
    bundle.setClassLoader(DocumentReaderFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("documentReaderArgs")) {
      // Checked at run time by reflection; when DocumentReaderArgs implements neither interface,
      // reading fails here before the bundle is touched.
      boolean isParcelable = Parcelable.class.isAssignableFrom(DocumentReaderArgs.class) || Serializable.class.isAssignableFrom(DocumentReaderArgs.class);
      if (!isParcelable) {
        throw new UnsupportedOperationException(DocumentReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }

      DocumentReaderArgs documentReaderArgs;
      documentReaderArgs = (DocumentReaderArgs)bundle.get("documentReaderArgs");

      // A key that is present but mapped to null is rejected just like a missing key; only the
      // message differs.
      if (documentReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"documentReaderArgs\" is marked as non-null but was passed a null value.");
      }

      __result.arguments.put("documentReaderArgs", documentReaderArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"documentReaderArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DocumentReaderFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DocumentReaderFragmentArgs __result = new DocumentReaderFragmentArgs();
    // Unlike fromBundle, this path sets no class loader and does no Parcelable or Serializable
    // check.
    if (savedStateHandle.contains("documentReaderArgs")) {
      DocumentReaderArgs documentReaderArgs;
      documentReaderArgs = (DocumentReaderArgs)savedStateHandle.get("documentReaderArgs");
      if (documentReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"documentReaderArgs\" is marked as non-null but was passed a null value.");
      }

      __result.arguments.put("documentReaderArgs", documentReaderArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"documentReaderArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Nullable
  public DocumentReaderArgs getDocumentReaderArgs() {
    // Marked nullable, but after fromBundle or fromSavedStateHandle the value is never null, since
    // both throw otherwise.
    return (DocumentReaderArgs) arguments.get("documentReaderArgs");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With the key absent, an empty Bundle is returned, and fromBundle would reject that Bundle.
    if (arguments.containsKey("documentReaderArgs")) {
      DocumentReaderArgs documentReaderArgs = (DocumentReaderArgs) arguments.get("documentReaderArgs");
      // The Parcelable branch is also taken for a null value, so a null is stored through
      // putParcelable instead of reaching the exception.
      if (Parcelable.class.isAssignableFrom(DocumentReaderArgs.class) || documentReaderArgs == null) {
        __result.putParcelable("documentReaderArgs", (Parcelable) Parcelable.class.cast(documentReaderArgs));
      } else if (Serializable.class.isAssignableFrom(DocumentReaderArgs.class)) {
        __result.putSerializable("documentReaderArgs", (Serializable) Serializable.class.cast(documentReaderArgs));
      } else {
        throw new UnsupportedOperationException(DocumentReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("documentReaderArgs")) {
      DocumentReaderArgs documentReaderArgs = (DocumentReaderArgs) arguments.get("documentReaderArgs");
      if (Parcelable.class.isAssignableFrom(DocumentReaderArgs.class) || documentReaderArgs == null) {
        __result.set("documentReaderArgs", (Parcelable) Parcelable.class.cast(documentReaderArgs));
      } else if (Serializable.class.isAssignableFrom(DocumentReaderArgs.class)) {
        __result.set("documentReaderArgs", (Serializable) Serializable.class.cast(documentReaderArgs));
      } else {
        throw new UnsupportedOperationException(DocumentReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    DocumentReaderFragmentArgs that = (DocumentReaderFragmentArgs) object;
    // Presence is compared before value, so an instance without the key is never equal to one that
    // has it.
    if (arguments.containsKey("documentReaderArgs") != that.arguments.containsKey("documentReaderArgs")) {
      return false;
    }
    if (getDocumentReaderArgs() != null ? !getDocumentReaderArgs().equals(that.getDocumentReaderArgs()) : that.getDocumentReaderArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with a null argument the hash is 31 * 1 + 0 = 31; otherwise it is 31 plus the
    // argument's own hash.
    result = 31 * result + (getDocumentReaderArgs() != null ? getDocumentReaderArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DocumentReaderFragmentArgs{"
        + "documentReaderArgs=" + getDocumentReaderArgs()
        + "}";
  }

  /**
   * Mutable counterpart used to create or change arguments; build() takes a snapshot.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a required, non-null argument, while the other constructor copies all entries of
     * an existing instance.
     */
    public Builder(@NonNull DocumentReaderArgs documentReaderArgs) {
      if (documentReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"documentReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentReaderArgs", documentReaderArgs);
    }

    public Builder(@NonNull DocumentReaderFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public DocumentReaderFragmentArgs build() {
      // The private constructor copies the map, so the builder can go on being changed without
      // affecting results already built.
      DocumentReaderFragmentArgs result = new DocumentReaderFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDocumentReaderArgs(@NonNull DocumentReaderArgs documentReaderArgs) {
      if (documentReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"documentReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentReaderArgs", documentReaderArgs);
      return this;
    }

    @Nullable
    public DocumentReaderArgs getDocumentReaderArgs() {
      return (DocumentReaderArgs) arguments.get("documentReaderArgs");
    }
  }
}
