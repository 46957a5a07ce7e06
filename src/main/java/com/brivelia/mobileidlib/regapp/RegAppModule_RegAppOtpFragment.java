/*
 * Wires a fragment-scoped RegAppOtpFragment injector subcomponent into Dagger's multibound map of
 * injector factories, keyed by class, so the dispatching injector can reach it.
 */
package com.brivelia.mobileidlib.regapp;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent.class)
public abstract class RegAppModule_RegAppOtpFragment {
    private RegAppModule_RegAppOtpFragment() {}

    /**
     * The dispatching injector looks factories up by the instance's class, so this key has to be
     * RegAppOtpFragment itself.
     */
    @Binds
    @IntoMap
    @ClassKey(RegAppOtpFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegAppOtpFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface RegAppOtpFragmentSubcomponent extends AndroidInjector<RegAppOtpFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegAppOtpFragment> {}
    }
}
