/*
 * Lists the navigation actions reachable from the document reader screen. Two are local, to OCR
 * and to NFC; each is a NavDirections object carrying one required argument that must be
 * Parcelable or Serializable. The rest are global actions that simply return what
 * MainNavigationDirections builds for the same call. The fragment's render() builds the OCR or NFC
 * direction and passes it to NavController.navigate. navigate() takes the destination from
 * getActionId and the destination's argument Bundle from getArguments.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.nfc.NfcReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class DocumentReaderFragmentDirections {
  /**
   * Never instantiated; only the static factories are used.
   */
  private DocumentReaderFragmentDirections() {
  }

  @NonNull
  public static NavDocumentReaderToOcr navDocumentReaderToOcr(@NonNull DocumentOcrArgs documentOcrArgs) {
    // The private constructor rejects a null argument with IllegalArgumentException, even though
    // the parameter is annotated non-null.
    return new NavDocumentReaderToOcr(documentOcrArgs);
  }

  @NonNull
  public static NavDocumentReaderToNfc navDocumentReaderToNfc(@NonNull NfcReaderArgs nfcReaderArgs) {
    return new NavDocumentReaderToNfc(nfcReaderArgs);
  }

  @NonNull
  public static NavDirections navGlobalToWelcome() {
    // The global actions from here on add nothing of their own: the arguments and action id all
    // come from MainNavigationDirections.
    return MainNavigationDirections.navGlobalToWelcome();
  }

  @NonNull
  public static NavDirections navGlobalToCredentials() {
    return MainNavigationDirections.navGlobalToCredentials();
  }

  @NonNull
  public static NavDirections navGlobalToVerificationPin() {
    return MainNavigationDirections.navGlobalToVerificationPin();
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String requestKey, @Nullable Bundle data) {
    // data may be null here, unlike requestKey.
    return MainNavigationDirections.navGlobalToOperationFinished(requestKey, data);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long profileId,
      @Nullable String defaultAppName, boolean forceOcsp) {
    return MainNavigationDirections.navGlobalToRegApp(profileId, defaultAppName, forceOcsp);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs documentReaderArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(documentReaderArgs);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(@NonNull DefinePinArgs definePinArgs) {
    return MainNavigationDirections.navGlobalToDefinePin(definePinArgs);
  }

  @NonNull
  public static NavDirections navGlobalToErrorReporting() {
    return MainNavigationDirections.navGlobalToErrorReporting();
  }

  @NonNull
  public static NavDirections navGlobalToAbout() {
    return MainNavigationDirections.navGlobalToAbout();
  }

  @NonNull
  public static NavDirections navGlobalToAboutAck() {
    return MainNavigationDirections.navGlobalToAboutAck();
  }

  @NonNull
  public static NavDirections navGlobalToAboutInfo() {
    return MainNavigationDirections.navGlobalToAboutInfo();
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(@NonNull QRReaderArgs qrReaderArgs) {
    return MainNavigationDirections.navGlobalToQrReader(qrReaderArgs);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(@Nullable SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }

  /**
   * Direction to the OCR screen; the fragment passes it a DocumentOcrArgs that carries
   * REQUEST_KEY_OCR, under which the OCR result is listened for.
   */
  public static class NavDocumentReaderToOcr implements NavDirections {
    /**
     * Holds only the "documentOcrArgs" entry; the constructor guarantees it is present and
     * non-null.
     */
    private final HashMap arguments = new HashMap();

    private NavDocumentReaderToOcr(@NonNull DocumentOcrArgs documentOcrArgs) {
      if (documentOcrArgs == null) {
        throw new IllegalArgumentException("Argument \"documentOcrArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentOcrArgs", documentOcrArgs);
    }

    @NonNull
    public NavDocumentReaderToOcr setDocumentOcrArgs(@NonNull DocumentOcrArgs documentOcrArgs) {
      if (documentOcrArgs == null) {
        throw new IllegalArgumentException("Argument \"documentOcrArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentOcrArgs", documentOcrArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call. The key name "documentOcrArgs" must match the
      // argument name that the destination reads.
      Bundle __result = new Bundle();
      if (arguments.containsKey("documentOcrArgs")) {
        DocumentOcrArgs documentOcrArgs = (DocumentOcrArgs) arguments.get("documentOcrArgs");
        // Parcelable is preferred over Serializable; a null value would also go through
        // putParcelable, though the constructor and setter never store one.
        if (Parcelable.class.isAssignableFrom(DocumentOcrArgs.class) || documentOcrArgs == null) {
          __result.putParcelable("documentOcrArgs", (Parcelable) Parcelable.class.cast(documentOcrArgs));
        } else if (Serializable.class.isAssignableFrom(DocumentOcrArgs.class)) {
          __result.putSerializable("documentOcrArgs", (Serializable) Serializable.class.cast(documentOcrArgs));
        } else {
          throw new UnsupportedOperationException(DocumentOcrArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed action id, which lets the navigation graph resolve the OCR destination.
      return R.id.nav_document_reader_to_ocr;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public DocumentOcrArgs getDocumentOcrArgs() {
      return (DocumentOcrArgs) arguments.get("documentOcrArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavDocumentReaderToOcr that = (NavDocumentReaderToOcr) object;
      if (arguments.containsKey("documentOcrArgs") != that.arguments.containsKey("documentOcrArgs")) {
        return false;
      }
      if (getDocumentOcrArgs() != null ? !getDocumentOcrArgs().equals(that.getDocumentOcrArgs()) : that.getDocumentOcrArgs() != null) {
        return false;
      }
      // The action id is a constant, so in practice two instances are equal exactly when their
      // arguments are equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with argument hash h the result is 31 * (31 + h) + actionId, that is 961 + 31h +
      // actionId.
      result = 31 * result + (getDocumentOcrArgs() != null ? getDocumentOcrArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavDocumentReaderToOcr(actionId=" + getActionId() + "){"
          + "documentOcrArgs=" + getDocumentOcrArgs()
          + "}";
    }
  }

  /**
   * Direction to the NFC screen; the fragment passes an NfcReaderArgs that carries REQUEST_KEY_NFC
   * and the BAC key from the OCR step.
   */
  public static class NavDocumentReaderToNfc implements NavDirections {
    /**
     * Holds only the "nfcReaderArgs" entry; the constructor guarantees it is present and non-null.
     */
    private final HashMap arguments = new HashMap();

    private NavDocumentReaderToNfc(@NonNull NfcReaderArgs nfcReaderArgs) {
      if (nfcReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"nfcReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nfcReaderArgs", nfcReaderArgs);
    }

    @NonNull
    public NavDocumentReaderToNfc setNfcReaderArgs(@NonNull NfcReaderArgs nfcReaderArgs) {
      if (nfcReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"nfcReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nfcReaderArgs", nfcReaderArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Built fresh on each call; the "nfcReaderArgs" key is what the NFC destination reads its
      // argument from.
      Bundle __result = new Bundle();
      if (arguments.containsKey("nfcReaderArgs")) {
        NfcReaderArgs nfcReaderArgs = (NfcReaderArgs) arguments.get("nfcReaderArgs");
        // Same Parcelable-first choice as the OCR direction, with Serializable as the fallback and
        // an exception when the type is neither.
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

    @Override
    public int getActionId() {
      // Fixed action id, which lets the navigation graph resolve the NFC destination.
      return R.id.nav_document_reader_to_nfc;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NfcReaderArgs getNfcReaderArgs() {
      return (NfcReaderArgs) arguments.get("nfcReaderArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavDocumentReaderToNfc that = (NavDocumentReaderToNfc) object;
      if (arguments.containsKey("nfcReaderArgs") != that.arguments.containsKey("nfcReaderArgs")) {
        return false;
      }
      // A null argument on both sides counts as equal; a null on only one side does not.
      if (getNfcReaderArgs() != null ? !getNfcReaderArgs().equals(that.getNfcReaderArgs()) : that.getNfcReaderArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same scheme as the OCR direction: 31 * (31 + h) + actionId, or 961 + actionId when the
      // argument is null.
      result = 31 * result + (getNfcReaderArgs() != null ? getNfcReaderArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id is printed first, so log lines tell the NFC and OCR directions apart.
      return "NavDocumentReaderToNfc(actionId=" + getActionId() + "){"
          + "nfcReaderArgs=" + getNfcReaderArgs()
          + "}";
    }
  }
}
