/*
 * Lists the navigation actions available from the document OCR screen as static factories that
 * return NavDirections, each giving an action id and an argument Bundle. The only action built
 * here is NavDocumentOcrToForm, which carries a required DocumentFormArgs under the key
 * "documentFormArgs". Every other method forwards its arguments unchanged to
 * MainNavigationDirections, so global actions are defined there and only exposed here.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToDefinePin;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToDocumentReader;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToOperationFinished;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToQrReader;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToRegApp;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToSettings;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentOcrFragmentDirections {
  /**
   * Private constructor: the class only groups static factories and is never instantiated.
   */
  private DocumentOcrFragmentDirections() {
  }

  @NonNull
  public static NavDocumentOcrToForm navDocumentOcrToForm(
      @NonNull DocumentFormArgs documentFormArgs) {
    // The NavDocumentOcrToForm constructor rejects null, so a null argument here ends in
    // IllegalArgumentException.
    return new NavDocumentOcrToForm(documentFormArgs);
  }

  @NonNull
  public static NavDirections navGlobalToWelcome() {
    // This and the other global factories below return exactly what MainNavigationDirections
    // returns, so any change to a global action there shows up here as well.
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
  public static NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String title, @NonNull Bundle message) {
    return MainNavigationDirections.navGlobalToOperationFinished(title, message);
  }

  @NonNull
  public static NavGlobalToRegApp navGlobalToRegApp(long appId, @NonNull String activationCode,
      boolean primaryAuth) {
    return MainNavigationDirections.navGlobalToRegApp(appId, activationCode, primaryAuth);
  }

  @NonNull
  public static NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs documentReaderArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(documentReaderArgs);
  }

  @NonNull
  public static NavGlobalToDefinePin navGlobalToDefinePin(@NonNull DefinePinArgs definePinArgs) {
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
  public static NavGlobalToQrReader navGlobalToQrReader(@NonNull QRReaderArgs qrReaderArgs) {
    return MainNavigationDirections.navGlobalToQrReader(qrReaderArgs);
  }

  @NonNull
  public static NavGlobalToSettings navGlobalToSettings(@NonNull SettingsMode settingsMode) {
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }

  public static class NavDocumentOcrToForm implements NavDirections {
    /**
     * Holds this action's single argument. Unlike the Args class, this object stays mutable
     * through setDocumentFormArgs after it is created.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private NavDocumentOcrToForm(@NonNull DocumentFormArgs documentFormArgs) {
      if (documentFormArgs == null) {
        throw new IllegalArgumentException("Argument \"documentFormArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentFormArgs", documentFormArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavDocumentOcrToForm setDocumentFormArgs(@NonNull DocumentFormArgs documentFormArgs) {
      if (documentFormArgs == null) {
        throw new IllegalArgumentException("Argument \"documentFormArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentFormArgs", documentFormArgs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on every call, so the result always reflects the latest
      // setDocumentFormArgs value.
      Bundle __result = new Bundle();
      if (arguments.containsKey("documentFormArgs")) {
        DocumentFormArgs documentFormArgs = (DocumentFormArgs) arguments.get("documentFormArgs");
        // The declared class decides the Bundle method: putParcelable if DocumentFormArgs
        // implements Parcelable, otherwise putSerializable if it implements Serializable. The
        // stored value cannot be null here, because both the constructor and the setter reject
        // null.
        if (Parcelable.class.isAssignableFrom(DocumentFormArgs.class) || documentFormArgs == null) {
          __result.putParcelable("documentFormArgs", Parcelable.class.cast(documentFormArgs));
        } else if (Serializable.class.isAssignableFrom(DocumentFormArgs.class)) {
          __result.putSerializable("documentFormArgs", Serializable.class.cast(documentFormArgs));
        } else {
          // Reached only if DocumentFormArgs implements neither interface, in which case every
          // call to getArguments throws.
          throw new UnsupportedOperationException(DocumentFormArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id that identifies this action in the navigation graph; it is the same for every
      // instance.
      return R.id.nav_document_ocr_to_form;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DocumentFormArgs getDocumentFormArgs() {
      return (DocumentFormArgs) arguments.get("documentFormArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavDocumentOcrToForm that = (NavDocumentOcrToForm) object;
      if (arguments.containsKey("documentFormArgs") != that.arguments.containsKey("documentFormArgs")) {
        return false;
      }
      // Values are compared with DocumentFormArgs.equals, so two directions holding distinct but
      // equal argument objects are equal.
      if (getDocumentFormArgs() != null ? !getDocumentFormArgs().equals(that.getDocumentFormArgs()) : that.getDocumentFormArgs() != null) {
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
      result = 31 * result + (getDocumentFormArgs() != null ? getDocumentFormArgs().hashCode() : 0);
      // If the argument hashes to h, the result is 31 * (31 + h) + actionId; for h = 0 that is 961
      // + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavDocumentOcrToForm(actionId=" + getActionId() + "){"
          + "documentFormArgs=" + getDocumentFormArgs()
          + "}";
    }
  }
}
