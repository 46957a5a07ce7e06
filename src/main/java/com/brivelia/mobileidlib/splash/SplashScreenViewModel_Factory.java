/*
 * Creates SplashScreenViewModel instances from four providers. create captures the providers once.
 * Each get call asks every provider for a value and passes them to newInstance, which calls the
 * view model's injected constructor. No members are injected afterwards, because every dependency
 * goes through that constructor.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashScreenViewModel_Factory implements Factory<SplashScreenViewModel> {
  private final Provider<ApplicationInitializer> applicationInitializerProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<Logger> loggerProvider;

  private SplashScreenViewModel_Factory(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider,
      Provider<IdentityManagerProvider> identityManagerProvider, Provider<Logger> loggerProvider) {
    this.applicationInitializerProvider = applicationInitializerProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SplashScreenViewModel get() {
    // Arguments follow the constructor's order: initializer, options, identity manager, logger.
    // Reordering them would fail to compile, since every parameter type differs.
    return newInstance(applicationInitializerProvider.get(), applicationOptionsProvider.get(), identityManagerProvider.get(), loggerProvider.get());
  }

  public static SplashScreenViewModel_Factory create(
      Provider<ApplicationInitializer> applicationInitializerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<Logger> loggerProvider) {
    return new SplashScreenViewModel_Factory(applicationInitializerProvider, applicationOptionsProvider, identityManagerProvider, loggerProvider);
  }

  /**
   * Public so other generated code can build the view model directly from values it already holds,
   * without any providers.
   */
  public static SplashScreenViewModel newInstance(
      ApplicationInitializer applicationInitializer, ApplicationOptions applicationOptions,
      IdentityManagerProvider identityManagerProvider, Logger logger) {
    return new SplashScreenViewModel(applicationInitializer, applicationOptions, identityManagerProvider, logger);
  }
}
