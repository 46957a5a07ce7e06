/*
 * Registers how a RegAppFragment gets injected under Dagger Android: it declares a fragment-scoped
 * subcomponent for that fragment and binds the subcomponent's factory into a map keyed by the
 * fragment class.
 */
package com.brivelia.mobileidlib.regapp;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = RegAppModule_FragmentInjector.RegAppFragmentSubcomponent.class)
public abstract class RegAppModule_FragmentInjector {
    /**
     * The private constructor blocks instances; Dagger only reads the abstract binding
     * declaration.
     */
    private RegAppModule_FragmentInjector() {

    }

    /**
     * The injector dispatcher finds this factory by the fragment's class, so the key must match
     * the injected type.
     */
    @Binds
    @IntoMap
    @ClassKey(RegAppFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegAppFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface RegAppFragmentSubcomponent extends AndroidInjector<RegAppFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegAppFragment> {
        }
    }
}
