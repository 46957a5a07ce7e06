/*
 * Fills the five dependency fields of MobileIdFcmListenerService after the service object already
 * exists, instead of passing them through its constructor. create stores one Provider per
 * dependency. injectMembers then asks each provider for a value and hands it to the matching
 * static inject method, which writes it straight into the service field. Because these are plain
 * field assignments from another class, those fields must be visible to this package and not
 * final, and anything they held before injection is overwritten.
 */
package com.brivelia.mobileidlib.fcm;

import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MobileIdFcmListenerService_MembersInjector implements MembersInjector<MobileIdFcmListenerService> {
  private final Provider<Logger> loggerProvider;

  private final Provider<FCMClient> fcmClientProvider;

  private final Provider<CredentialsViewModel> credentialsViewModelProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<ApplicationStore> applicationStoreProvider;

  /**
   * Private, so instances come only from create.
   */
  private MobileIdFcmListenerService_MembersInjector(Provider<Logger> loggerProvider,
      Provider<FCMClient> fcmClientProvider, Provider<CredentialsViewModel> credentialsViewModelProvider,
      Provider<IdentityManagerProvider> identityManagerProvider, Provider<ApplicationStore> applicationStoreProvider) {
    this.loggerProvider = loggerProvider;
    this.fcmClientProvider = fcmClientProvider;
    this.credentialsViewModelProvider = credentialsViewModelProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.applicationStoreProvider = applicationStoreProvider;
  }

  @Override
  public void injectMembers(MobileIdFcmListenerService instance) {
    // Each provider is queried at injection time, in the order logger, FCM client, credentials
    // view model, identity manager provider, application store, so a service injected twice gets
    // fresh values from any provider that does not cache.
    injectLogger(instance, loggerProvider.get());
    injectFcmClient(instance, fcmClientProvider.get());
    injectCredentialsViewModel(instance, credentialsViewModelProvider.get());
    injectIdentityManagerProvider(instance, identityManagerProvider.get());
    injectApplicationStore(instance, applicationStoreProvider.get());
  }

  public static MembersInjector<MobileIdFcmListenerService> create(
      Provider<Logger> loggerProvider, Provider<FCMClient> fcmClientProvider,
      Provider<CredentialsViewModel> credentialsViewModelProvider,
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<ApplicationStore> applicationStoreProvider) {
    return new MobileIdFcmListenerService_MembersInjector(loggerProvider, fcmClientProvider, credentialsViewModelProvider, identityManagerProvider, applicationStoreProvider);
  }

  /**
   * Each static inject method sets one field with no null check, so passing null leaves the
   * service holding a null dependency.
   */
  public static void injectLogger(MobileIdFcmListenerService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectFcmClient(MobileIdFcmListenerService instance, FCMClient fcmClient) {
    instance.fcmClient = fcmClient;
  }

  public static void injectCredentialsViewModel(MobileIdFcmListenerService instance,
      CredentialsViewModel credentialsViewModel) {
    instance.credentialsViewModel = credentialsViewModel;
  }

  public static void injectIdentityManagerProvider(MobileIdFcmListenerService instance,
      IdentityManagerProvider identityManagerProvider) {
    instance.identityManagerProvider = identityManagerProvider;
  }

  public static void injectApplicationStore(MobileIdFcmListenerService instance,
      ApplicationStore applicationStore) {
    instance.applicationStore = applicationStore;
  }
}
