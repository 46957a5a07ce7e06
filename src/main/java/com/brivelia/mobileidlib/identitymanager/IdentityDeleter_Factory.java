/*
 * Builds IdentityDeleter objects for dependency injection from a provider of the identity manager
 * provider and a provider of the synchronizer.
 */
package com.brivelia.mobileidlib.identitymanager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IdentityDeleter_Factory implements Factory<IdentityDeleter> {
  private final Provider<IdentityManagerProvider> identityManagerProvider;

  private final Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

  private IdentityDeleter_Factory(Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.identitiesSynchronizerProvider = identitiesSynchronizerProvider;
  }

  @Override
  public IdentityDeleter get() {
    // Pulls both dependencies at call time and returns a new deleter each time. The synchronizer
    // it receives is whatever its provider yields, and that decides whether deleters share one
    // cache.
    return newInstance(identityManagerProvider.get(), identitiesSynchronizerProvider.get());
  }

  public static IdentityDeleter_Factory create(
      Provider<IdentityManagerProvider> identityManagerProvider,
      Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider) {
    return new IdentityDeleter_Factory(identityManagerProvider, identitiesSynchronizerProvider);
  }

  /**
   * Direct construction from ready values, bypassing providers.
   */
  public static IdentityDeleter newInstance(IdentityManagerProvider identityManagerProvider,
      IdentitiesSynchronizer identitiesSynchronizer) {
    return new IdentityDeleter(identityManagerProvider, identitiesSynchronizer);
  }
}
