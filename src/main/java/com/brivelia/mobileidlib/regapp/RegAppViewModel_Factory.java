/*
 * Dagger factory for RegAppViewModel. create stores the four providers. get reads the logger,
 * identity manager provider, application store and operation manager from them and passes them to
 * the constructor through newInstance. get itself builds a new view model on every call, so any
 * single-instance behaviour has to come from whatever calls it. newInstance lets callers that
 * already hold the dependencies skip the providers.
 */
package com.brivelia.mobileidlib.regapp;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManager;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegAppViewModel_Factory implements Factory<RegAppViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<ApplicationStore> applicationStoreProvider;

  private final Provider<OperationManager> operationManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private RegAppViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<OperationManager> operationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.applicationStoreProvider = applicationStoreProvider;
    this.operationManagerProvider = operationManagerProvider;
  }

  @Override
  public RegAppViewModel get() {
    // Dependencies are fetched in constructor-parameter order each time.
    return newInstance(loggerProvider.get(), identityManagerProvider.get(), applicationStoreProvider.get(), operationManagerProvider.get());
  }

  public static RegAppViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<OperationManager> operationManagerProvider) {
    return new RegAppViewModel_Factory(loggerProvider, identityManagerProvider, applicationStoreProvider, operationManagerProvider);
  }

  public static RegAppViewModel newInstance(Logger logger,
      IdentityManagerProvider identityManagerProvider, ApplicationStore applicationStore,
      OperationManager operationManager) {
    return new RegAppViewModel(logger, identityManagerProvider, applicationStore, operationManager);
  }
}
