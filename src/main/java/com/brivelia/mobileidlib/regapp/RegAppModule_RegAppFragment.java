/*
 * Wires a fragment-scoped RegAppFragment injector subcomponent into Dagger's multibound map of
 * injector factories, keyed by the fragment's class, so the dispatching injector can find this
 * factory when the fragment is injected.
 */
package com.brivelia.mobileidlib.regapp;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RegAppModule_RegAppFragment.RegAppFragmentSubcomponent.class)
public abstract class RegAppModule_RegAppFragment {
    /**
     * Holds only bindings and is never instantiated.
     */
    private RegAppModule_RegAppFragment() {}

    @Binds
    @IntoMap
    @ClassKey(RegAppFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegAppFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface RegAppFragmentSubcomponent extends AndroidInjector<RegAppFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegAppFragment> {}
    }
}
