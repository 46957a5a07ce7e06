/*
 * Registers a fragment-scoped subcomponent for DefinePinFragment and puts its factory into
 * Dagger's injector-factory map under the DefinePinFragment class key. A
 * DispatchingAndroidInjector can then look up and build the injector for that fragment.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent.class)
public abstract class DefinePinModule_DefinePinFragment {
  /**
   * Private constructor, because the module only holds abstract bindings.
   */
  private DefinePinModule_DefinePinFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DefinePinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DefinePinFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface DefinePinFragmentSubcomponent extends AndroidInjector<DefinePinFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DefinePinFragment> {}
  }
}
