/*
 * Fills the logger and identityManagerProvider fields of an AppDataProvider. create wraps two
 * providers, and injectMembers takes one value from each and writes it through the static setters,
 * which assign the protected fields directly from the same package.
 */
package com.brivelia.mobileidlib;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AppDataProvider_MembersInjector implements MembersInjector<AppDataProvider> {
  private final Provider<Logger> loggerProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private AppDataProvider_MembersInjector(Provider<Logger> loggerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  @Override
  public void injectMembers(AppDataProvider instance) {
    // The logger is written first, and AppDataProvider treats a non-null logger as already
    // injected.
    injectLogger(instance, loggerProvider.get());
    injectIdentityManagerProvider(instance, identityManagerProvider.get());
  }

  public static MembersInjector<AppDataProvider> create(Provider<Logger> loggerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider) {
    return new AppDataProvider_MembersInjector(loggerProvider, identityManagerProvider);
  }

  /**
   * Static, so the field can be set without building an injector.
   */
  public static void injectLogger(AppDataProvider instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectIdentityManagerProvider(AppDataProvider instance,
      IdentityManagerProvider identityManagerProvider) {
    instance.identityManagerProvider = identityManagerProvider;
  }
}
