/*
 * Supplies SettingsViewModel instances for Dagger. It reads an identity manager provider, an
 * identity deleter and a logger from its providers and passes them to the constructor.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<IdentityDeleter> identityDeleterProvider;

  private final Provider<Logger> loggerProvider;

  private SettingsViewModel_Factory(Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentityDeleter> identityDeleterProvider, Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.identityDeleterProvider = identityDeleterProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call builds a new view model, and its constructor sets the state to Idle before it is
    // returned.
    return newInstance(identityManagerProvider.get(), identityDeleterProvider.get(), loggerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentityDeleter> identityDeleterProvider, Provider<Logger> loggerProvider) {
    return new SettingsViewModel_Factory(identityManagerProvider, identityDeleterProvider, loggerProvider);
  }

  // Static, so a view model can be built without a factory instance. The argument order matches
  // the SettingsViewModel constructor: identity manager provider, identity deleter, logger.
  public static SettingsViewModel newInstance(IdentityManagerProvider identityManagerProvider,
      IdentityDeleter identityDeleter, Logger logger) {
    return new SettingsViewModel(identityManagerProvider, identityDeleter, logger);
  }
}
