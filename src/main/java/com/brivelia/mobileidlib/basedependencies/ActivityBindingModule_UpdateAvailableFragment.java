/*
 * Registers how an UpdateAvailableFragment is injected: the subcomponent's factory is bound into
 * the class-keyed injector map, so a lookup by the fragment's class yields a factory that builds a
 * fresh fragment-scoped subcomponent and injects that instance.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.anotations.FragmentScoped;
import com.brivelia.mobileidlib.upgrade.UpdateAvailableFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module binds the injector factory for {@link UpdateAvailableFragment} into the injector map.
 */
@Module(
        subcomponents = ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent.class)
public abstract class ActivityBindingModule_UpdateAvailableFragment {
    /**
     * The module is never instantiated; it holds only abstract bindings.
     */
    private ActivityBindingModule_UpdateAvailableFragment() {}

    /**
     * The class key is what a lookup uses to find this factory; a second entry with the same key
     * would stop the graph from building.
     */
    @Binds
    @IntoMap
    @ClassKey(UpdateAvailableFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UpdateAvailableFragmentSubcomponent.Factory builder);

    /** Subcomponent for the specific fragment binding. */
    @Subcomponent
    @FragmentScoped
    public interface UpdateAvailableFragmentSubcomponent extends AndroidInjector<UpdateAvailableFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UpdateAvailableFragment> {}
    }
}
