/*
 * Dagger module that binds PinQualityVerifier to one shared DefaultPinQualityVerifier instance.
 */
package com.brivelia.mobileidlib.pin.pinquality

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
internal abstract class DefinePinQualityModule {

    @Singleton
    @Binds
    abstract fun pinQualityVerifier(v: DefaultPinQualityVerifier): PinQualityVerifier
}
