/*
 * Builds DefaultOperationManager instances for Dagger from a provider for each of its two
 * constructor dependencies.
 */
package com.brivelia.mobileidlib.operation;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultOperationManager_Factory implements Factory<DefaultOperationManager> {
  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  private DefaultOperationManager_Factory(Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<Logger> loggerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultOperationManager get() {
    // Reads both providers on each call, so each call constructs a new manager; any
    // single-instance scoping has to come from the component that holds this factory.
    return newInstance(identityManagerProvider.get(), loggerProvider.get());
  }

  public static DefaultOperationManager_Factory create(
      Provider<IdentityManagerProvider> identityManagerProvider, Provider<Logger> loggerProvider) {
    return new DefaultOperationManager_Factory(identityManagerProvider, loggerProvider);
  }

  /**
   * Builds a manager directly from ready values without going through providers.
   */
  public static DefaultOperationManager newInstance(IdentityManagerProvider identityManagerProvider,
      Logger logger) {
    return new DefaultOperationManager(identityManagerProvider, logger);
  }
}
