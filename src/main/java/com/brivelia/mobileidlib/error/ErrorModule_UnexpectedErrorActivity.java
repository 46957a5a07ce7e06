/*
 * Registers an AndroidInjector factory for UnexpectedErrorActivity in a map of factories keyed by
 * class, so a dispatching injector can look up the activity's class and build an activity-scoped
 * subcomponent that injects it.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.class)
public abstract class ErrorModule_UnexpectedErrorActivity {
  /**
   * Private constructor: the class only carries binding declarations and is never instantiated.
   */
  private ErrorModule_UnexpectedErrorActivity() {}

  /**
   * Puts the subcomponent factory into the map under the UnexpectedErrorActivity key; Dagger
   * rejects a second binding with the same map key.
   */
  @Binds
  @IntoMap
  @ClassKey(UnexpectedErrorActivity.class)
  @SuppressWarnings("rawtypes")
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnexpectedErrorActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface UnexpectedErrorActivitySubcomponent extends AndroidInjector<UnexpectedErrorActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnexpectedErrorActivity> {}
  }
}
