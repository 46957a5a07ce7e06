/*
 * Binds the factory of an unscoped subcomponent into the class-keyed injector map, so an
 * AppDataProvider looked up by its class gets a fresh subcomponent that injects its fields.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.AppDataProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module binds the injector factory for {@link AppDataProvider} into the injector map.
 */
@Module(
        subcomponents = ServicesModule_AppDataProvider.AppDataProviderSubcomponent.class)
public abstract class ServicesModule_AppDataProvider {
    /**
     * The module is never instantiated; it holds only abstract bindings.
     */
    private ServicesModule_AppDataProvider() {}

    /**
     * The lookup uses the runtime class of the instance, so this key must be exactly
     * AppDataProvider; a subclass would find no entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AppDataProvider.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AppDataProviderSubcomponent.Factory builder);

    /** Subcomponent for the specific service binding. */
    @Subcomponent
    public interface AppDataProviderSubcomponent extends AndroidInjector<AppDataProvider> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppDataProvider> {}
    }
}
