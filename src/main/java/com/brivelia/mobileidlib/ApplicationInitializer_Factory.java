/*
 * Builds ApplicationInitializer instances from two providers. get pulls an Upgrade and an
 * IdentityManagerProvider and hands them to newInstance, which calls the constructor. Nothing is
 * cached here, so each get call constructs a new initializer with its own Completable.
 */
package com.brivelia.mobileidlib;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.upgrade.Upgrade;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationInitializer_Factory implements Factory<ApplicationInitializer> {
  private final Provider<Upgrade> applicationUpgradeProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private ApplicationInitializer_Factory(Provider<Upgrade> applicationUpgradeProvider,
      Provider<IdentityManagerProvider> identityManagerProvider) {
    this.applicationUpgradeProvider = applicationUpgradeProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  @Override
  public ApplicationInitializer get() {
    // Values are taken from the providers on every call, in constructor argument order.
    return newInstance(applicationUpgradeProvider.get(), identityManagerProvider.get());
  }

  public static ApplicationInitializer_Factory create(
      Provider<Upgrade> applicationUpgradeProvider,
      Provider<IdentityManagerProvider> identityManagerProvider) {
    return new ApplicationInitializer_Factory(applicationUpgradeProvider, identityManagerProvider);
  }

  /**
   * Static, so an initializer can be built from ready values without a factory instance.
   */
  public static ApplicationInitializer newInstance(Upgrade applicationUpgrade,
      IdentityManagerProvider identityManagerProvider) {
    return new ApplicationInitializer(applicationUpgrade, identityManagerProvider);
  }
}
