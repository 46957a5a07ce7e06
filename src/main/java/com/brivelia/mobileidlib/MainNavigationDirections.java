/*
 * Builds the navigation requests that move the app between its global destinations, each one
 * pairing a fixed action id with the arguments that destination takes. The outer class is a holder
 * of static factories: argument-free actions return a plain ActionOnlyNavDirections, while actions
 * with arguments return one of the nested NavDirections classes. Each nested class keeps its
 * arguments in a private map filled by its constructor, lets callers replace values through
 * chained setters, and copies the map into a fresh Bundle whenever getArguments is called. Null
 * checks run at runtime in constructors and setters, so a null passed in fails at once rather than
 * when the destination reads the bundle.
 */
package com.brivelia.mobileidlib;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Entry point for all global navigation actions; callers pass the returned object to a
 * NavController, which reads getActionId and getArguments.
 */
public class MainNavigationDirections {
  /**
   * Private so the class is used only through its static factories and never instantiated.
   */
  private MainNavigationDirections() {
  }

  /**
   * Argument-free action: the returned directions carry only the action id, so the destination
   * receives no arguments from this call.
   */
  public static NavDirections navGlobalToWelcome() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_welcome);
  }

  public static NavDirections navGlobalToCredentials() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_credentials);
  }

  public static NavDirections navGlobalToVerificationPin() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_verification_pin);
  }

  /**
   * Both parameters are required; a null for either makes the nested constructor throw
   * IllegalArgumentException before any directions object is returned.
   */
  public static NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String finishAction, @NonNull Bundle finishExtras) {
    return new NavGlobalToOperationFinished(finishAction, finishExtras);
  }

  /**
   * All three values are stored at once, so the returned object always holds sessionId, loadUrl
   * and loadSession; only loadUrl is checked for null, since the other two are primitives.
   */
  public static NavGlobalToRegApp navGlobalToRegApp(long sessionId, @NonNull String loadUrl,
      boolean loadSession) {
    return new NavGlobalToRegApp(sessionId, loadUrl, loadSession);
  }

  public static NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs documentReaderArgs) {
    return new NavGlobalToDocumentReader(documentReaderArgs);
  }

  public static NavGlobalToDefinePin navGlobalToDefinePin(@NonNull DefinePinArgs definePinArgs) {
    return new NavGlobalToDefinePin(definePinArgs);
  }

  public static NavDirections navGlobalToErrorReporting() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_error_reporting);
  }

  public static NavDirections navGlobalToAbout() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_about);
  }

  public static NavDirections navGlobalToAboutAck() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_about_ack);
  }

  public static NavDirections navGlobalToAboutInfo() {
    return new ActionOnlyNavDirections(R.id.nav_global_to_about_info);
  }

  public static NavGlobalToQrReader navGlobalToQrReader(@NonNull QRReaderArgs qrReaderArgs) {
    return new NavGlobalToQrReader(qrReaderArgs);
  }

  public static NavGlobalToSettings navGlobalToSettings(@NonNull SettingsMode settingsMode) {
    return new NavGlobalToSettings(settingsMode);
  }

  /**
   * Directions for the reg-app action, holding a session id, a URL and a load flag until
   * getArguments turns them into a Bundle.
   */
  public static class NavGlobalToRegApp implements NavDirections {
    /**
     * Raw map from argument name to boxed value; the constructor puts every key and nothing
     * removes one, so each containsKey check below is always true for this class.
     */
    private final HashMap arguments = new HashMap();

    private NavGlobalToRegApp(long sessionId, @NonNull String loadUrl, boolean loadSession) {
      // The long is autoboxed to Long here, which is why getArguments casts the value back through
      // Long.
      this.arguments.put("sessionId", sessionId);
      // The @NonNull annotation alone does not stop a null at runtime, so the check is made by
      // hand and reports the argument name.
      if (loadUrl == null) {
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loadUrl", loadUrl);
      this.arguments.put("loadSession", loadSession);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToRegApp setSessionId(long sessionId) {
      this.arguments.put("sessionId", sessionId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToRegApp setLoadUrl(@NonNull String loadUrl) {
      if (loadUrl == null) {
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loadUrl", loadUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToRegApp setLoadSession(boolean loadSession) {
      this.arguments.put("loadSession", loadSession);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("sessionId")) {
        // The stored value is a Long, so the cast unboxes it before putLong.
        long sessionId = (Long) arguments.get("sessionId");
        __result.putLong("sessionId", sessionId);
      }
      if (arguments.containsKey("loadUrl")) {
        String loadUrl = (String) arguments.get("loadUrl");
        __result.putString("loadUrl", loadUrl);
      }
      if (arguments.containsKey("loadSession")) {
        boolean loadSession = (Boolean) arguments.get("loadSession");
        __result.putBoolean("loadSession", loadSession);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.nav_global_to_reg_app;
    }

    @SuppressWarnings("unchecked")
    public long getSessionId() {
      // Casting the Object straight to long unboxes the stored Long; this relies on the
      // constructor having stored the key.
      return (long) arguments.get("sessionId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLoadUrl() {
      return (String) arguments.get("loadUrl");
    }

    @SuppressWarnings("unchecked")
    public boolean getLoadSession() {
      return (boolean) arguments.get("loadSession");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavGlobalToRegApp that = (NavGlobalToRegApp) object;
      // Compares key presence first, so an object missing a key is never judged equal to one that
      // has it.
      if (arguments.containsKey("sessionId") != that.arguments.containsKey("sessionId")) {
        return false;
      }
      // Primitive comparison of the unboxed session ids.
      if (getSessionId() != that.getSessionId()) {
        return false;
      }
      if (arguments.containsKey("loadUrl") != that.arguments.containsKey("loadUrl")) {
        return false;
      }
      // Null-aware comparison: two null URLs count as equal, one null and one set do not.
      if (getLoadUrl() != null ? !getLoadUrl().equals(that.getLoadUrl()) : that.getLoadUrl() != null) {
        return false;
      }
      if (arguments.containsKey("loadSession") != that.arguments.containsKey("loadSession")) {
        return false;
      }
      if (getLoadSession() != that.getLoadSession()) {
        return false;
      }
      // getActionId returns a constant for this class, so after the class check above this test
      // never decides the result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for sessionId 5 the
      // high half is 0 and the term is 5, while for 1L << 32 the halves are 1 and 0, giving 1.
      result = 31 * result + (int)(getSessionId() ^ (getSessionId() >>> 32));
      result = 31 * result + (getLoadUrl() != null ? getLoadUrl().hashCode() : 0);
      // Booleans count as 1 for true and 0 for false.
      result = 31 * result + (getLoadSession() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavGlobalToRegApp(actionId=" + getActionId() + "){"
          + "sessionId=" + getSessionId()
          + ", loadUrl=" + getLoadUrl()
          + ", loadSession=" + getLoadSession()
          + "}";
    }
  }

  /**
   * Directions for the operation-finished action, carrying an action string and a Bundle of extras
   * for the destination.
   */
  public static class NavGlobalToOperationFinished implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is checked just before it is stored; if finishExtras is null the constructor
     * throws after storing finishAction, but the half-filled object is never returned.
     */
    private NavGlobalToOperationFinished(@NonNull String finishAction, @NonNull Bundle finishExtras) {
      if (finishAction == null) {
        throw new IllegalArgumentException("Argument \"finishAction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("finishAction", finishAction);
      if (finishExtras == null) {
        throw new IllegalArgumentException("Argument \"finishExtras\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("finishExtras", finishExtras);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToOperationFinished setFinishAction(@NonNull String finishAction) {
      if (finishAction == null) {
        throw new IllegalArgumentException("Argument \"finishAction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("finishAction", finishAction);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToOperationFinished setFinishExtras(@NonNull Bundle finishExtras) {
      if (finishExtras == null) {
        throw new IllegalArgumentException("Argument \"finishExtras\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("finishExtras", finishExtras);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Copies the string as-is, then stores the extras under the key finishExtras as a nested
      // value inside the new Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("finishAction")) {
        String finishAction = (String) arguments.get("finishAction");
        __result.putString("finishAction", finishAction);
      }
      if (arguments.containsKey("finishExtras")) {
        Bundle finishExtras = (Bundle) arguments.get("finishExtras");
        // The test is on the declared class, not the instance; Bundle implements Parcelable, so
        // this branch is the one taken and the extras are stored with putParcelable.
        if (Parcelable.class.isAssignableFrom(Bundle.class) || finishExtras == null) {
          __result.putParcelable("finishExtras", (Parcelable) Parcelable.class.cast(finishExtras));
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
          __result.putSerializable("finishExtras", (Serializable) Serializable.class.cast(finishExtras));
        } else {
          // Reached only if the declared type implements neither interface, in which case the
          // value cannot be put into a Bundle.
          throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.nav_global_to_operation_finished;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFinishAction() {
      // Returns the stored reference, so changes the caller makes to a returned object are seen by
      // this directions object.
      return (String) arguments.get("finishAction");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getFinishExtras() {
      return (Bundle) arguments.get("finishExtras");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavGlobalToOperationFinished that = (NavGlobalToOperationFinished) object;
      if (arguments.containsKey("finishAction") != that.arguments.containsKey("finishAction")) {
        return false;
      }
      // Null-aware comparison of the action strings.
      if (getFinishAction() != null ? !getFinishAction().equals(that.getFinishAction()) : that.getFinishAction() != null) {
        return false;
      }
      if (arguments.containsKey("finishExtras") != that.arguments.containsKey("finishExtras")) {
        return false;
      }
      // Compares the extras through Bundle.equals on the two stored references.
      if (getFinishExtras() != null ? !getFinishExtras().equals(that.getFinishExtras()) : that.getFinishExtras() != null) {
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
      // Each argument contributes its own hash, or 0 when null, before the action id is mixed in
      // last.
      result = 31 * result + (getFinishAction() != null ? getFinishAction().hashCode() : 0);
      result = 31 * result + (getFinishExtras() != null ? getFinishExtras().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavGlobalToOperationFinished(actionId=" + getActionId() + "){"
          + "finishAction=" + getFinishAction()
          + ", finishExtras=" + getFinishExtras()
          + "}";
    }
  }

  /**
   * Directions for the document-reader action, carrying one DocumentReaderArgs value that the
   * destination reads from the Bundle.
   */
  public static class NavGlobalToDocumentReader implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The single argument is required; a null throws IllegalArgumentException naming the argument.
     */
    private NavGlobalToDocumentReader(@NonNull DocumentReaderArgs documentReaderArgs) {
      if (documentReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"documentReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentReaderArgs", documentReaderArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToDocumentReader setDocumentReaderArgs(@NonNull DocumentReaderArgs documentReaderArgs) {
      if (documentReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"documentReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("documentReaderArgs", documentReaderArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Picks the Bundle put method from the interfaces DocumentReaderArgs declares: Parcelable
      // first, then Serializable, else it throws.
      Bundle __result = new Bundle();
      if (arguments.containsKey("documentReaderArgs")) {
        DocumentReaderArgs documentReaderArgs = (DocumentReaderArgs) arguments.get("documentReaderArgs");
        // A null value would also pass this first test and be stored as a null Parcelable, though
        // the constructor and setter keep null out.
        if (Parcelable.class.isAssignableFrom(DocumentReaderArgs.class) || documentReaderArgs == null) {
          __result.putParcelable("documentReaderArgs", (Parcelable) Parcelable.class.cast(documentReaderArgs));
        } else if (Serializable.class.isAssignableFrom(DocumentReaderArgs.class)) {
          __result.putSerializable("documentReaderArgs", (Serializable) Serializable.class.cast(documentReaderArgs));
        } else {
          // Thrown at navigation time, not at construction, if DocumentReaderArgs implements
          // neither interface.
          throw new UnsupportedOperationException(DocumentReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.nav_global_to_document_reader;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DocumentReaderArgs getDocumentReaderArgs() {
      return (DocumentReaderArgs) arguments.get("documentReaderArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavGlobalToDocumentReader that = (NavGlobalToDocumentReader) object;
      if (arguments.containsKey("documentReaderArgs") != that.arguments.containsKey("documentReaderArgs")) {
        return false;
      }
      // Equality of the directions rests on DocumentReaderArgs.equals, so two separately built but
      // equal argument objects make equal directions.
      if (getDocumentReaderArgs() != null ? !getDocumentReaderArgs().equals(that.getDocumentReaderArgs()) : that.getDocumentReaderArgs() != null) {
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
      // Uses the argument's own hashCode, keeping it consistent with equals above.
      result = 31 * result + (getDocumentReaderArgs() != null ? getDocumentReaderArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavGlobalToDocumentReader(actionId=" + getActionId() + "){"
          + "documentReaderArgs=" + getDocumentReaderArgs()
          + "}";
    }
  }

  /**
   * Directions for the define-pin action, carrying one DefinePinArgs value.
   */
  public static class NavGlobalToDefinePin implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null so getArguments never has to store a missing PIN argument.
     */
    private NavGlobalToDefinePin(@NonNull DefinePinArgs definePinArgs) {
      if (definePinArgs == null) {
        throw new IllegalArgumentException("Argument \"definePinArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("definePinArgs", definePinArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToDefinePin setDefinePinArgs(@NonNull DefinePinArgs definePinArgs) {
      if (definePinArgs == null) {
        throw new IllegalArgumentException("Argument \"definePinArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("definePinArgs", definePinArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("definePinArgs")) {
        DefinePinArgs definePinArgs = (DefinePinArgs) arguments.get("definePinArgs");
        // Parcelable is preferred over Serializable when DefinePinArgs implements both, because
        // this test runs first.
        if (Parcelable.class.isAssignableFrom(DefinePinArgs.class) || definePinArgs == null) {
          __result.putParcelable("definePinArgs", (Parcelable) Parcelable.class.cast(definePinArgs));
        } else if (Serializable.class.isAssignableFrom(DefinePinArgs.class)) {
          __result.putSerializable("definePinArgs", (Serializable) Serializable.class.cast(definePinArgs));
        } else {
          // Reached only when DefinePinArgs implements neither interface; the failure appears when
          // navigation asks for the arguments.
          throw new UnsupportedOperationException(DefinePinArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.nav_global_to_define_pin;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DefinePinArgs getDefinePinArgs() {
      return (DefinePinArgs) arguments.get("definePinArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavGlobalToDefinePin that = (NavGlobalToDefinePin) object;
      if (arguments.containsKey("definePinArgs") != that.arguments.containsKey("definePinArgs")) {
        return false;
      }
      // Delegates to DefinePinArgs.equals after confirming both sides hold the key.
      if (getDefinePinArgs() != null ? !getDefinePinArgs().equals(that.getDefinePinArgs()) : that.getDefinePinArgs() != null) {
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
      // Mixes the argument hash with the constant action id.
      result = 31 * result + (getDefinePinArgs() != null ? getDefinePinArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavGlobalToDefinePin(actionId=" + getActionId() + "){"
          + "definePinArgs=" + getDefinePinArgs()
          + "}";
    }
  }

  /**
   * Directions for the QR-reader action, carrying one QRReaderArgs value.
   */
  public static class NavGlobalToQrReader implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null argument throws IllegalArgumentException before the object exists.
     */
    private NavGlobalToQrReader(@NonNull QRReaderArgs qrReaderArgs) {
      if (qrReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"qrReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("qrReaderArgs", qrReaderArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToQrReader setQrReaderArgs(@NonNull QRReaderArgs qrReaderArgs) {
      if (qrReaderArgs == null) {
        throw new IllegalArgumentException("Argument \"qrReaderArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("qrReaderArgs", qrReaderArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("qrReaderArgs")) {
        QRReaderArgs qrReaderArgs = (QRReaderArgs) arguments.get("qrReaderArgs");
        // The branch depends only on which interface QRReaderArgs implements; Parcelable is tried
        // first, then Serializable.
        if (Parcelable.class.isAssignableFrom(QRReaderArgs.class) || qrReaderArgs == null) {
          __result.putParcelable("qrReaderArgs", (Parcelable) Parcelable.class.cast(qrReaderArgs));
        } else if (Serializable.class.isAssignableFrom(QRReaderArgs.class)) {
          __result.putSerializable("qrReaderArgs", (Serializable) Serializable.class.cast(qrReaderArgs));
        } else {
          // Thrown if QRReaderArgs implements neither interface, since the value could not be
          // placed in a Bundle.
          throw new UnsupportedOperationException(QRReaderArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.nav_global_to_qr_reader;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QRReaderArgs getQrReaderArgs() {
      return (QRReaderArgs) arguments.get("qrReaderArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavGlobalToQrReader that = (NavGlobalToQrReader) object;
      if (arguments.containsKey("qrReaderArgs") != that.arguments.containsKey("qrReaderArgs")) {
        return false;
      }
      // Null-aware comparison delegated to QRReaderArgs.equals.
      if (getQrReaderArgs() != null ? !getQrReaderArgs().equals(that.getQrReaderArgs()) : that.getQrReaderArgs() != null) {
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
      // Null arguments would contribute 0, though the constructor and setter keep the value
      // non-null.
      result = 31 * result + (getQrReaderArgs() != null ? getQrReaderArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavGlobalToQrReader(actionId=" + getActionId() + "){"
          + "qrReaderArgs=" + getQrReaderArgs()
          + "}";
    }
  }

  /**
   * Directions for the settings action, carrying the SettingsMode the settings screen is opened
   * in.
   */
  public static class NavGlobalToSettings implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The mode is required; null throws IllegalArgumentException naming the argument.
     */
    private NavGlobalToSettings(@NonNull SettingsMode settingsMode) {
      if (settingsMode == null) {
        throw new IllegalArgumentException("Argument \"settingsMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("settingsMode", settingsMode);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavGlobalToSettings setSettingsMode(@NonNull SettingsMode settingsMode) {
      if (settingsMode == null) {
        throw new IllegalArgumentException("Argument \"settingsMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("settingsMode", settingsMode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("settingsMode")) {
        SettingsMode settingsMode = (SettingsMode) arguments.get("settingsMode");
        // Chooses putParcelable when SettingsMode implements Parcelable, otherwise putSerializable
        // when it implements Serializable.
        if (Parcelable.class.isAssignableFrom(SettingsMode.class) || settingsMode == null) {
          __result.putParcelable("settingsMode", (Parcelable) Parcelable.class.cast(settingsMode));
        } else if (Serializable.class.isAssignableFrom(SettingsMode.class)) {
          __result.putSerializable("settingsMode", (Serializable) Serializable.class.cast(settingsMode));
        } else {
          // Reached only if SettingsMode implements neither interface, so getArguments throws and
          // navigation cannot proceed.
          throw new UnsupportedOperationException(SettingsMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant action id shared by every instance of this class, which is why equals and
      // hashCode can include it without changing the outcome for same-class objects.
      return R.id.nav_global_to_settings;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SettingsMode getSettingsMode() {
      return (SettingsMode) arguments.get("settingsMode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavGlobalToSettings that = (NavGlobalToSettings) object;
      if (arguments.containsKey("settingsMode") != that.arguments.containsKey("settingsMode")) {
        return false;
      }
      // Compares the modes with SettingsMode.equals after confirming both sides hold one.
      if (getSettingsMode() != null ? !getSettingsMode().equals(that.getSettingsMode()) : that.getSettingsMode() != null) {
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
      result = 31 * result + (getSettingsMode() != null ? getSettingsMode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the mode, as in the other directions classes.
      return "NavGlobalToSettings(actionId=" + getActionId() + "){"
          + "settingsMode=" + getSettingsMode()
          + "}";
    }
  }
}
