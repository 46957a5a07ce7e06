/*
 * Declares the fragment-scoped subcomponent that injects DefinePinFragment. Its factory is bound
 * into Dagger's map of injector factories, keyed by DefinePinFragment.class. A
 * DispatchingAndroidInjector looks in that map to find how to inject this fragment.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent.class)
public abstract class DefinePinModule_DefinePinFragment {
  private DefinePinModule_DefinePinFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DefinePinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DefinePinFragmentSubcomponent.Factory builder);

  /**
   * Objects marked FragmentScoped are created once per subcomponent, and a new subcomponent is
   * made for each fragment injected.
   */
  @Subcomponent
  @FragmentScoped
  public interface DefinePinFragmentSubcomponent extends AndroidInjector<DefinePinFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DefinePinFragment> {}
  }
}
