/*
 * A Dagger factory that builds an OpenURLViewModel. get reads one value from each of the three
 * providers, in the order initializer, identity-manager provider, logger. It passes them to the
 * constructor through newInstance, which other code can also call with values it already has.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenURLViewModel_Factory implements Factory<OpenURLViewModel> {
  private final Provider<ApplicationInitializer> applicationInitializerProvider;

  /**
   * This field holds a Provider that supplies an IdentityManagerProvider, not the
   * IdentityManagerProvider itself.
   */
  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  private OpenURLViewModel_Factory(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<Logger> loggerProvider) {
    this.applicationInitializerProvider = applicationInitializerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OpenURLViewModel get() {
    return newInstance(applicationInitializerProvider.get(), identityManagerProvider.get(), loggerProvider.get());
  }

  public static OpenURLViewModel_Factory create(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<Logger> loggerProvider) {
    return new OpenURLViewModel_Factory(applicationInitializerProvider, identityManagerProvider, loggerProvider);
  }

  /**
   * newInstance performs no further injection, since the view model takes all its dependencies as
   * constructor arguments.
   */
  public static OpenURLViewModel newInstance(ApplicationInitializer applicationInitializer,
      IdentityManagerProvider identityManagerProvider, Logger logger) {
    return new OpenURLViewModel(applicationInitializer, identityManagerProvider, logger);
  }
}
