package com.brivelia.mobileidlib.eidscan;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger module. We use this to bind our Fragment class to the
 * injector factory so that Dagger can inject the Fragment.
 */
@dagger.Module(subcomponents = EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent.class)
abstract public class EidScanModule_EidScanInfoFragment {
    private EidScanModule_EidScanInfoFragment() {
    }

    /**
     * Registers the subcomponent factory under EidScanInfoFragment's class key. The dispatching
     * injector finds it by the fragment's runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(EidScanInfoFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EidScanInfoFragmentSubcomponent.Factory factory);

    /**
     * This tells Dagger that this EidScanInfoFragment uses a
     * EidScanInfoFragmentSubcomponent to inject dependencies.
     */
    @Subcomponent
    @FragmentScoped
    public interface EidScanInfoFragmentSubcomponent extends AndroidInjector<EidScanInfoFragment> {
        /**
         * Creates one subcomponent for each fragment instance being injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EidScanInfoFragment> {
        }
    }
}
