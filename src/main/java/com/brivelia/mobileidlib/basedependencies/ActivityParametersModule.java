/*
 * Supplies one singleton Holder for PIN verification parameters, so every injection point in the
 * application component shares the same holder instance.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.pin.VerificationPinParameters;
import com.brivelia.mobileidlib.util.Holder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ActivityParametersModule {
    @Provides
    @Singleton
    public static Holder<VerificationPinParameters> verificationPin() {
        return new Holder<>();
    }
}
