/*
 * Connects SplashScreenFragment to dagger.android injection: the subcomponent factory goes into
 * the injector map under the fragment's class. An injection request looks it up by that class and
 * gets a new subcomponent, which sets the fragment's fields.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for SplashScreenFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from SplashScreenModule.splashScreenFragment()).
 */
@Module(subcomponents = SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.class)
public abstract class SplashScreenModule_SplashScreenFragment {
  /**
   * Kept private; only the abstract binding is used.
   */
  private SplashScreenModule_SplashScreenFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SplashScreenFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashScreenFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SplashScreenFragmentSubcomponent extends AndroidInjector<SplashScreenFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashScreenFragment> {}
  }
}
