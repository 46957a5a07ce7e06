/*
 * Dagger module that places OpenURLFragment's subcomponent factory in the class-keyed injector
 * map. Injecting an OpenURLFragment therefore builds a FragmentScoped subcomponent for that one
 * instance.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for OpenURLFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from OpenURLModule.fragment()).
 */
@Module(subcomponents = OpenURLModule_Fragment.OpenURLFragmentSubcomponent.class)
public abstract class OpenURLModule_Fragment {
  /**
   * Dagger only reads this abstract module's declarations and never instantiates it.
   */
  private OpenURLModule_Fragment() {}

  @Binds
  @IntoMap
  @ClassKey(OpenURLFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OpenURLFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface OpenURLFragmentSubcomponent extends AndroidInjector<OpenURLFragment> {
    /**
     * Dagger generates this factory; its create takes the fragment to be injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OpenURLFragment> {}
  }
}
