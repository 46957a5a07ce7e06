/*
 * Registers an AndroidInjector factory for ErrorReportingFragment in a map of factories keyed by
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

@Module(subcomponents = ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.class)
public abstract class ErrorModule_ErrorReportingFragment {
  /**
   * Private constructor: the class only carries binding declarations and is never instantiated.
   */
  private ErrorModule_ErrorReportingFragment() {}

  /**
   * Puts the subcomponent factory into the map under the ErrorReportingFragment key; Dagger
   * rejects a second binding with the same map key.
   */
  @Binds
  @IntoMap
  @ClassKey(ErrorReportingFragment.class)
  @SuppressWarnings("rawtypes")
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ErrorReportingFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ErrorReportingFragmentSubcomponent extends AndroidInjector<ErrorReportingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorReportingFragment> {}
  }
}
