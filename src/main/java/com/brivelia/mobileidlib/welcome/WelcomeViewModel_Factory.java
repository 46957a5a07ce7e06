/*
 * Builds WelcomeViewModel instances for Dagger by holding one Provider for each constructor
 * dependency. create wraps the five providers. get resolves each provider when it is called and
 * passes the results to newInstance. newInstance calls the WelcomeViewModel constructor directly,
 * so code that already holds the dependencies can bypass the providers.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  /**
   * The five providers are stored in the same order as the WelcomeViewModel constructor
   * parameters, and get relies on that order when it calls newInstance.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  private final Provider<ApplicationStore> applicationStoreProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  private WelcomeViewModel_Factory(
      Provider<Logger> loggerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<UpdateHelper> updateHelperProvider) {
    this.loggerProvider = loggerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.identitiesSynchronizerProvider = identitiesSynchronizerProvider;
    this.applicationStoreProvider = applicationStoreProvider;
    this.updateHelperProvider = updateHelperProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Each call asks every provider again and builds a new view model. Whether dependencies are
    // shared between calls therefore depends only on the providers passed to create.
    return newInstance(
        loggerProvider.get(),
        identityManagerProvider.get(),
        identitiesSynchronizerProvider.get(),
        applicationStoreProvider.get(),
        updateHelperProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory.
   */
  public static WelcomeViewModel_Factory create(
      Provider<Logger> loggerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<UpdateHelper> updateHelperProvider) {
    return new WelcomeViewModel_Factory(
        loggerProvider,
        identityManagerProvider,
        identitiesSynchronizerProvider,
        applicationStoreProvider,
        updateHelperProvider);
  }

  /**
   * The arguments are passed to the constructor unchanged and in the same order, with no provider
   * involved.
   */
  public static WelcomeViewModel newInstance(
      Logger logger,
      IdentityManagerProvider identityManagerProvider,
      IdentitiesSynchronizer identitiesSynchronizer,
      ApplicationStore applicationStore,
      UpdateHelper updateHelper) {
    return new WelcomeViewModel(
        logger,
        identityManagerProvider,
        identitiesSynchronizer,
        applicationStore,
        updateHelper);
  }
}
