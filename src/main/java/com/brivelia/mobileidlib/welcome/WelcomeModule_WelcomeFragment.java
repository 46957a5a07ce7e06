/*
 * Declares a fragment-scoped subcomponent that injects WelcomeFragment, lists it in the module's
 * subcomponents so the parent component can create it, and binds its factory under
 * WelcomeFragment's class.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for WelcomeFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from WelcomeModule.welcomeFragment()).
 */
@Module(subcomponents = WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.class)
public abstract class WelcomeModule_WelcomeFragment {
  /**
   * The module is abstract and holds only bindings, so it is never instantiated.
   */
  private WelcomeModule_WelcomeFragment() {}

  /**
   * Dagger rejects a second binding into the same map under the same class key.
   */
  @Binds
  @IntoMap
  @ClassKey(WelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WelcomeFragmentSubcomponent.Factory builder);

  /**
   * Bindings in this scope live once per subcomponent, which is once per injected fragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeFragment> {}
  }
}
