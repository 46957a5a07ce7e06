/*
 * Dagger factory linking an IdentityDeleter provider to the OperationViewModel constructor. create
 * stores the provider, and get resolves it and hands the deleter to newInstance.
 */
package com.brivelia.mobileidlib.operationabstract;

import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every get() resolves the deleter and builds a new OperationViewModel.
 */
public final class OperationViewModel_Factory implements Factory<OperationViewModel> {
  private final Provider<IdentityDeleter> identityDeleterProvider;

  private OperationViewModel_Factory(Provider<IdentityDeleter> identityDeleterProvider) {
    this.identityDeleterProvider = identityDeleterProvider;
  }

  @Override
  public OperationViewModel get() {
    // The deleter is taken from the provider on each call, so whether view models share one
    // deleter depends on how IdentityDeleter is scoped.
    return newInstance(identityDeleterProvider.get());
  }

  public static OperationViewModel_Factory create(
      Provider<IdentityDeleter> identityDeleterProvider) {
    return new OperationViewModel_Factory(identityDeleterProvider);
  }

  public static OperationViewModel newInstance(IdentityDeleter identityDeleter) {
    return new OperationViewModel(identityDeleter);
  }
}
