/*
 * Carries the registration screen's three navigation arguments in an untyped map keyed by name:
 * sessionId (long), loadUrl (non-null String) and loadSession (boolean). fromBundle and
 * fromSavedStateHandle read them and throw IllegalArgumentException when any is absent or loadUrl
 * is null, so every instance they return holds all three. toBundle and toSavedStateHandle write
 * back whichever keys are present. Builder fills the same map, and the getters cast and unbox the
 * stored values. RegAppFragment reads these through fromBundle in onViewCreated.
 */
package com.brivelia.mobileidlib.regapp;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RegAppFragmentArgs implements NavArgs {
  /**
   * Holds boxed values under the literal keys "sessionId", "loadUrl" and "loadSession"; every
   * reader and writer in this file uses the same strings.
   */
  private final HashMap arguments = new HashMap();

  private RegAppFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RegAppFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static RegAppFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegAppFragmentArgs __result = new RegAppFragmentArgs();
    bundle.setClassLoader(RegAppFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("sessionId")) {
      long sessionId;
      sessionId = bundle.getLong("sessionId");
      __result.arguments.put("sessionId", sessionId);
    } else {
      throw new IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("loadUrl")) {
      String loadUrl;
      loadUrl = bundle.getString("loadUrl");
      // A key that is present but holds null is rejected as well.
      if (loadUrl == null) {
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loadUrl", loadUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"loadUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("loadSession")) {
      boolean loadSession;
      loadSession = bundle.getBoolean("loadSession");
      __result.arguments.put("loadSession", loadSession);
    } else {
      throw new IllegalArgumentException("Required argument \"loadSession\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static RegAppFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RegAppFragmentArgs __result = new RegAppFragmentArgs();
    if (savedStateHandle.contains("sessionId")) {
      long sessionId;
      sessionId = savedStateHandle.get("sessionId");
      __result.arguments.put("sessionId", sessionId);
    } else {
      throw new IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("loadUrl")) {
      String loadUrl;
      loadUrl = savedStateHandle.get("loadUrl");
      if (loadUrl == null) {
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loadUrl", loadUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"loadUrl\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("loadSession")) {
      boolean loadSession;
      loadSession = savedStateHandle.get("loadSession");
      __result.arguments.put("loadSession", loadSession);
    } else {
      throw new IllegalArgumentException("Required argument \"loadSession\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getSessionId() {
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("sessionId")) {
      long sessionId = (long) arguments.get("sessionId");
      __result.putLong("sessionId", sessionId);
    }
    if (arguments.containsKey("loadUrl")) {
      String loadUrl = (String) arguments.get("loadUrl");
      __result.putString("loadUrl", loadUrl);
    }
    if (arguments.containsKey("loadSession")) {
      boolean loadSession = (boolean) arguments.get("loadSession");
      __result.putBoolean("loadSession", loadSession);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RequiresApi(Build.VERSION_CODES.O)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("sessionId")) {
      long sessionId = (long) arguments.get("sessionId");
      __result.set("sessionId", sessionId);
    }
    if (arguments.containsKey("loadUrl")) {
      String loadUrl = (String) arguments.get("loadUrl");
      __result.set("loadUrl", loadUrl);
    }
    if (arguments.containsKey("loadSession")) {
      boolean loadSession = (boolean) arguments.get("loadSession");
      __result.set("loadSession", loadSession);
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
    RegAppFragmentArgs that = (RegAppFragmentArgs) object;
    if (arguments.containsKey("sessionId") != that.arguments.containsKey("sessionId")) {
      return false;
    }
    if (getSessionId() != that.getSessionId()) {
      return false;
    }
    if (arguments.containsKey("loadUrl") != that.arguments.containsKey("loadUrl")) {
      return false;
    }
    if (getLoadUrl() != null ? !getLoadUrl().equals(that.getLoadUrl()) : that.getLoadUrl() != null) {
      return false;
    }
    if (arguments.containsKey("loadSession") != that.arguments.containsKey("loadSession")) {
      return false;
    }
    if (getLoadSession() != that.getLoadSession()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields with multiplier 31, and reduces sessionId to 32 bits by xoring its high and
    // low halves. Example: sessionId 1, loadUrl hash h and loadSession true give
    // 31·(31·(31+1)+h)+1 = 30753 + 31h.
    int result = 1;
    result = 31 * result + (int)(getSessionId() ^ (getSessionId() >>> 32));
    result = 31 * result + (getLoadUrl() != null ? getLoadUrl().hashCode() : 0);
    result = 31 * result + (getLoadSession() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegAppFragmentArgs{"
        + "sessionId=" + getSessionId()
        + ", loadUrl=" + getLoadUrl()
        + ", loadSession=" + getLoadSession()
        + "}";
  }

  /**
   * The three-value constructor sets every argument, so build() from it always yields a full set.
   * Each setter replaces one value, and setLoadUrl rejects null just as the constructor does.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(long sessionId, @NonNull String loadUrl, boolean loadSession) {
      this.arguments.put("sessionId", sessionId);
      if (loadUrl == null) {
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loadUrl", loadUrl);
      this.arguments.put("loadSession", loadSession);
    }

    public Builder(@NonNull RegAppFragmentArgs original) {
      // Starts from a copy of the original's entries, so changes made through the builder leave
      // the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RegAppFragmentArgs build() {
      RegAppFragmentArgs result = new RegAppFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSessionId(long sessionId) {
      this.arguments.put("sessionId", sessionId);
      return this;
    }

    @NonNull
    public Builder setLoadUrl(@NonNull String loadUrl) {
      if (loadUrl == null) {
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loadUrl", loadUrl);
      return this;
    }

    @NonNull
    public Builder setLoadSession(boolean loadSession) {
      this.arguments.put("loadSession", loadSession);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getSessionId() {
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
  }
}
