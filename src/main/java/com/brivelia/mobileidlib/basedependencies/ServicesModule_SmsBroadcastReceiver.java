/*
 * Binds the factory of an unscoped subcomponent into the class-keyed injector map, so an
 * SmsBroadcastReceiver looked up by its class gets a fresh subcomponent that injects its fields
 * each time one is injected.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.sms.SmsBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module binds the injector factory for {@link SmsBroadcastReceiver} into the injector map.
 */
@Module(
        subcomponents = ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent.class)
public abstract class ServicesModule_SmsBroadcastReceiver {
    /**
     * The module is never instantiated; it holds only abstract bindings.
     */
    private ServicesModule_SmsBroadcastReceiver() {}

    /**
     * The lookup uses the runtime class of the instance, so this key must be exactly
     * SmsBroadcastReceiver; a subclass would find no entry.
     */
    @Binds
    @IntoMap
    @ClassKey(SmsBroadcastReceiver.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SmsBroadcastReceiverSubcomponent.Factory builder);

    /** Subcomponent for the specific service binding. */
    @Subcomponent
    public interface SmsBroadcastReceiverSubcomponent extends AndroidInjector<SmsBroadcastReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SmsBroadcastReceiver> {}
    }
}
