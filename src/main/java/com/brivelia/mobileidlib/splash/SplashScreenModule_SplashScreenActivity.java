/*
 * Connects SplashScreenActivity to dagger.android injection: the binding below stores the
 * subcomponent factory in the injector map under the activity's class. When the activity asks to
 * be injected, that factory is found by class and creates a new subcomponent, which fills its
 * fields.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for SplashScreenActivity in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from SplashScreenModule.splashScreenActivity()).
 */
@Module(subcomponents = SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.class)
public abstract class SplashScreenModule_SplashScreenActivity {
  /**
   * Kept private; the module is only read for its abstract binding.
   */
  private SplashScreenModule_SplashScreenActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SplashScreenActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashScreenActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashScreenActivity> {}
  }
}
