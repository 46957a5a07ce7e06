package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This provides that subcomponent of the component bellow.
 * <p>
 *  The way that it's accomplished through the implementation of a {@link AndroidInjector.Factory}
 */
@Module(subcomponents = VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent.class)
public abstract class VerificationPinModule_DialogFragmentInjector {
    /**
     * Only carries annotations; the private constructor keeps it from being instantiated.
     */
    private VerificationPinModule_DialogFragmentInjector() {}

    /**
     *  Will generate the implementation of this module of the {@link VerificationPinDialogFragmentSubcomponent}
     */
    @Subcomponent
    @FragmentScoped
    public interface VerificationPinDialogFragmentSubcomponent extends AndroidInjector<VerificationPinDialogFragment> {

        /**
         * Receives the dialog fragment instance and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VerificationPinDialogFragment> {}
    }

    /**  This provides into a map the component that generates this.
     * Also associates the Fragment as a key  the component which will inject this Fragment*/
    @Binds
    @IntoMap
    @ClassKey(VerificationPinDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerificationPinDialogFragmentSubcomponent.Factory factory);
}
