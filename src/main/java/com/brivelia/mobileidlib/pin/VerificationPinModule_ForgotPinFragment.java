/*
 * Defines a fragment-scoped subcomponent that injects ForgotPinFragment. It binds that
 * subcomponent's factory into the class-keyed map of injector factories, so Dagger Android can
 * find the injector from the fragment's class.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent.class)
public abstract class VerificationPinModule_ForgotPinFragment {
    private VerificationPinModule_ForgotPinFragment() {
    }

    @Subcomponent
    @FragmentScoped
    public interface ForgotPinFragmentSubcomponent extends AndroidInjector<ForgotPinFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ForgotPinFragment> {
        }
    }

    /**
     * The map key is ForgotPinFragment.class, and the value is the subcomponent factory itself. A
     * second binding with the same key in the same component would be a duplicate-key error.
     */
    @Binds
    @IntoMap
    @ClassKey(ForgotPinFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ForgotPinFragmentSubcomponent.Factory factory);
}
