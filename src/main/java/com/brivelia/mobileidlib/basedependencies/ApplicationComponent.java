/*
 * Root singleton graph that injects BaseApplication and exposes the identity manager provider,
 * options and logger to code that does not use injection. The builder receives those three as
 * ready-made instances plus an ApplicationModule that wraps a context, and build() then assembles
 * the graph from the listed modules.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManagerModule;
import com.brivelia.mobileidlib.pin.pinquality.DefinePinQualityModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        ActivityBindingModule.class,
        ActivityParametersModule.class,
        OperationManagerModule.class,
        AndroidSupportInjectionModule.class,
        ServicesModule.class,
        DefinePinQualityModule.class
})
public interface ApplicationComponent extends AndroidInjector<BaseApplication> {
    IdentityManagerProvider getIdentityManagerProvider();

    ApplicationOptions getOptions();

    Logger getLogger();

    @Component.Builder
    interface Builder {
        /**
         * Each bound instance has to be set before build(); if one is missing, build() throws an
         * IllegalStateException.
         */
        @BindsInstance
        Builder identityManagerProvider(IdentityManagerProvider identityManagerProvider);

        @BindsInstance
        Builder options(ApplicationOptions options);

        @BindsInstance
        Builder logger(Logger logger);

        /**
         * ApplicationModule takes a constructor argument, so Dagger cannot create it; it must be
         * passed in here before build().
         */
        Builder applicationModule(ApplicationModule applicationModule);

        ApplicationComponent build();
    }
}
