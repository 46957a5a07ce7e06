/*
 * Registers an AndroidInjector factory for UnexpectedErrorFragment in a map of factories keyed by
 * class, so a dispatching injector can look up the fragment's class and build a fragment-scoped
 * subcomponent that injects it.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.class)
public abstract class ErrorModule_UnexpectedErrorFragment {
  /**
   * Private constructor: the class only carries binding declarations and is never instantiated.
   */
  private ErrorModule_UnexpectedErrorFragment() {}

  /**
   * Puts the subcomponent factory into the map under the UnexpectedErrorFragment key; Dagger
   * rejects a second binding with the same map key.
   */
  @Binds
  @IntoMap
  @ClassKey(UnexpectedErrorFragment.class)
  @SuppressWarnings("rawtypes")
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnexpectedErrorFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface UnexpectedErrorFragmentSubcomponent extends AndroidInjector<UnexpectedErrorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnexpectedErrorFragment> {}
  }
}
