/*
 * A Dagger factory for ObtainCredentialsViewModel. It keeps one Provider per constructor
 * dependency and, on each get(), asks every Provider for a value and calls the package-private
 * constructor through newInstance.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObtainCredentialsViewModel_Factory implements Factory<ObtainCredentialsViewModel> {
  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<CameraPermissions> cameraPermissionsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  private ObtainCredentialsViewModel_Factory(
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<CameraPermissions> cameraPermissionsProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.cameraPermissionsProvider = cameraPermissionsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ObtainCredentialsViewModel get() {
    // Each call builds a new view model from the providers' current values.
    return newInstance(identityManagerProvider.get(), cameraPermissionsProvider.get(), userPreferencesProvider.get(), loggerProvider.get());
  }

  /**
   * create only stores the providers; no dependency is resolved until get() is called.
   */
  public static ObtainCredentialsViewModel_Factory create(
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<CameraPermissions> cameraPermissionsProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    return new ObtainCredentialsViewModel_Factory(identityManagerProvider, cameraPermissionsProvider, userPreferencesProvider, loggerProvider);
  }

  /**
   * The static path for callers that already hold the dependencies, bypassing the providers.
   */
  public static ObtainCredentialsViewModel newInstance(
      IdentityManagerProvider identityManagerProvider, CameraPermissions cameraPermissions,
      UserPreferences userPreferences, Logger logger) {
    return new ObtainCredentialsViewModel(identityManagerProvider, cameraPermissions, userPreferences, logger);
  }
}
