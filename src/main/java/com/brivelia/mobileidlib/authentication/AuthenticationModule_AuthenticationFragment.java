/*
 * Dagger module that declares a fragment-scoped subcomponent for injecting AuthenticationFragment.
 * It binds that subcomponent's factory under the AuthenticationFragment class key, where
 * DispatchingAndroidInjector finds it when that fragment asks to be injected.
 */
package com.brivelia.mobileidlib.authentication;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for AuthenticationFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from AuthenticationModule.authenticationFragment()).
 */
@Module(subcomponents = AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.class)
public abstract class AuthenticationModule_AuthenticationFragment {
  private AuthenticationModule_AuthenticationFragment() {}

  /**
   * Dagger rejects a second binding for the same class key in one graph.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthenticationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthenticationFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings live once per subcomponent, and the factory builds a new subcomponent for each
   * injection.
   */
  @FragmentScoped
  @Subcomponent
  public interface AuthenticationFragmentSubcomponent extends AndroidInjector<AuthenticationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthenticationFragment> {}
  }
}
