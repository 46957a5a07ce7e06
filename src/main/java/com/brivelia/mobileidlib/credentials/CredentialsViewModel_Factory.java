/*
 * Builds CredentialsViewModel instances for dependency injection from one Provider per constructor
 * argument. create wraps the eight providers in a factory; get asks each provider for a value at
 * call time and passes the values on; newInstance calls the view model constructor directly. All
 * three paths end in the same constructor with the same argument order.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.mobileidlib.fcm.FCMClient;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManager;
import com.brivelia.mobileidlib.regapp.RegAppOtpHelper;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get call builds a new view model; the factory keeps no instance of its own.
 */
public final class CredentialsViewModel_Factory implements Factory<CredentialsViewModel> {
  private final Provider<OperationManager> operationManagerProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  private final Provider<IdentityDeleter> identityDeleterProvider;

  private final Provider<FCMClient> fcmClientProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  private final Provider<RegAppOtpHelper> regAppOtpHelperProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private, so instances come only from create.
   */
  private CredentialsViewModel_Factory(Provider<OperationManager> operationManagerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<IdentityDeleter> identityDeleterProvider, Provider<FCMClient> fcmClientProvider,
      Provider<UpdateHelper> updateHelperProvider, Provider<RegAppOtpHelper> regAppOtpHelperProvider,
      Provider<Logger> loggerProvider) {
    this.operationManagerProvider = operationManagerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.identitiesSynchronizerProvider = identitiesSynchronizerProvider;
    this.identityDeleterProvider = identityDeleterProvider;
    this.fcmClientProvider = fcmClientProvider;
    this.updateHelperProvider = updateHelperProvider;
    this.regAppOtpHelperProvider = regAppOtpHelperProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CredentialsViewModel get() {
    // Providers are queried on every call, not when the factory is built, so each new view model
    // receives the values the providers hold at that moment.
    return newInstance(operationManagerProvider.get(), identityManagerProvider.get(), identitiesSynchronizerProvider.get(), identityDeleterProvider.get(), fcmClientProvider.get(), updateHelperProvider.get(), regAppOtpHelperProvider.get(), loggerProvider.get());
  }

  /**
   * Parameter order matches the constructor: operation manager, identity manager provider,
   * synchronizer, deleter, push client, update helper, OTP helper, logger.
   */
  public static CredentialsViewModel_Factory create(
      Provider<OperationManager> operationManagerProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider,
      Provider<IdentityDeleter> identityDeleterProvider, Provider<FCMClient> fcmClientProvider,
      Provider<UpdateHelper> updateHelperProvider, Provider<RegAppOtpHelper> regAppOtpHelperProvider,
      Provider<Logger> loggerProvider) {
    return new CredentialsViewModel_Factory(operationManagerProvider, identityManagerProvider, identitiesSynchronizerProvider, identityDeleterProvider, fcmClientProvider, updateHelperProvider, regAppOtpHelperProvider, loggerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without any Provider.
   */
  public static CredentialsViewModel newInstance(OperationManager operationManager,
      IdentityManagerProvider identityManagerProvider,
      IdentitiesSynchronizer identitiesSynchronizer, IdentityDeleter identityDeleter,
      FCMClient fcmClient, UpdateHelper updateHelper, RegAppOtpHelper regAppOtpHelper,
      Logger logger) {
    return new CredentialsViewModel(operationManager, identityManagerProvider, identitiesSynchronizer, identityDeleter, fcmClient, updateHelper, regAppOtpHelper, logger);
  }
}
