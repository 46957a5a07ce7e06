/*
 * Creates DefinePinViewModel instances for Dagger. Each get call asks both providers for a value
 * and passes them to the constructor through newInstance. Every call therefore yields a new
 * ViewModel whose setArgs has not yet run.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.definepin.pinquality.PinQualityVerifier;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefinePinViewModel_Factory implements Factory<DefinePinViewModel> {
  private final Provider<PinQualityVerifier> pinQualityPolicyProvider;

  private final Provider<IdentityManagerProvider> identityManagerProvider;

  public DefinePinViewModel_Factory(Provider<PinQualityVerifier> pinQualityPolicyProvider,
      Provider<IdentityManagerProvider> identityManagerProvider) {
    this.pinQualityPolicyProvider = pinQualityPolicyProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  @Override
  public DefinePinViewModel get() {
    return newInstance(pinQualityPolicyProvider.get(), identityManagerProvider.get());
  }

  public static DefinePinViewModel_Factory create(Provider<PinQualityVerifier> pinQualityPolicyProvider,
      Provider<IdentityManagerProvider> identityManagerProvider) {
    return new DefinePinViewModel_Factory(pinQualityPolicyProvider, identityManagerProvider);
  }

  /**
   * Builds the ViewModel from ready objects, for callers that already hold a verifier and an
   * identity manager provider rather than providers of them.
   */
  public static DefinePinViewModel newInstance(PinQualityVerifier pinQualityPolicy,
      IdentityManagerProvider identityManagerProvider) {
    return new DefinePinViewModel(pinQualityPolicy, identityManagerProvider);
  }
}
