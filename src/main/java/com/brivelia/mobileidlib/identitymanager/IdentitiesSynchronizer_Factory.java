/*
 * Builds IdentitiesSynchronizer objects for dependency injection from two providers, one for the
 * identity manager provider and one for the logger.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IdentitiesSynchronizer_Factory implements Factory<IdentitiesSynchronizer> {
  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  private IdentitiesSynchronizer_Factory(Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IdentitiesSynchronizer get() {
    // Each call asks both providers for a value and constructs a new synchronizer, so whoever
    // calls get decides whether one instance is shared.
    return newInstance(identityManagerProvider.get(), loggerProvider.get());
  }

  public static IdentitiesSynchronizer_Factory create(
      Provider<IdentityManagerProvider> identityManagerProvider, Provider<Logger> loggerProvider) {
    return new IdentitiesSynchronizer_Factory(identityManagerProvider, loggerProvider);
  }

  /**
   * Constructs directly from ready values, without providers.
   */
  public static IdentitiesSynchronizer newInstance(IdentityManagerProvider identityManagerProvider,
      Logger logger) {
    return new IdentitiesSynchronizer(identityManagerProvider, logger);
  }
}
