/*
 * Registers the injector factory for VerificationPinDialogFragment in Dagger's class-keyed
 * injector map.
 */
package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module is declared, with its subcomponent, by {@link VerificationPinModule}. */
@Module(subcomponents = VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent.class)
public abstract class VerificationPinModule_DialogFragmentInjector {
  /**
   * Private because the module is only used for its declarations.
   */
  private VerificationPinModule_DialogFragmentInjector() {}

  /**
   * Binding into the map under the fragment's class lets DispatchingAndroidInjector find this
   * subcomponent's factory when that fragment asks to be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(VerificationPinDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerificationPinDialogFragmentSubcomponent.Factory builder);

  /** Subcomponent for {@link VerificationPinDialogFragment}. */
  @Subcomponent
  @FragmentScoped
  public interface VerificationPinDialogFragmentSubcomponent
      extends AndroidInjector<VerificationPinDialogFragment> {
    /**
     * Factory that creates the subcomponent for one fragment instance.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<VerificationPinDialogFragment> {}
  }
}
