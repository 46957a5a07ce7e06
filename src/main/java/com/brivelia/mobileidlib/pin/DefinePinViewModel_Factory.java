/*
 * Dagger factory for DefinePinViewModel. It keeps providers for the PIN quality verifier and the
 * identity manager provider, and builds a view model from their current values.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.pin.pinquality.PinQualityVerifier;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefinePinViewModel_Factory implements Factory<DefinePinViewModel> {

    private final Provider<PinQualityVerifier> pinQualityPolicyProvider;
    private final Provider<IdentityManagerProvider> identityManagerProvider;

    private DefinePinViewModel_Factory(Provider<PinQualityVerifier> pinQualityPolicyProvider,
                                       Provider<IdentityManagerProvider> identityManagerProvider) {
        this.pinQualityPolicyProvider = pinQualityPolicyProvider;
        this.identityManagerProvider = identityManagerProvider;
    }

    @Override
    public DefinePinViewModel get() {
        // Nothing is cached here, so each get call returns a separate DefinePinViewModel.
        return newInstance(pinQualityPolicyProvider.get(), identityManagerProvider.get());
    }

    /**
     * Only way to obtain the factory, since its constructor is private.
     */
    public static DefinePinViewModel_Factory create(Provider<PinQualityVerifier> pinQualityPolicyProvider,
                                                    Provider<IdentityManagerProvider> identityManagerProvider) {
        return new DefinePinViewModel_Factory(pinQualityPolicyProvider, identityManagerProvider);
    }

    /**
     * Static construction route for callers that already hold both dependencies, bypassing the
     * providers.
     */
    public static DefinePinViewModel newInstance(PinQualityVerifier pinQualityPolicy, IdentityManagerProvider identityManagerProvider) {
        return new DefinePinViewModel(pinQualityPolicy, identityManagerProvider);
    }

}
