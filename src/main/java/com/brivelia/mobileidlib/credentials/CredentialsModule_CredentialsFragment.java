/*
 * Gives each CredentialsFragment its own subcomponent. The class-keyed map entry points at a
 * FragmentScoped subcomponent factory, so any FragmentScoped binding inside it is shared only
 * within one fragment's injection.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for CredentialsFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from CredentialsModule.credentialsFragment()).
 */
@Module(subcomponents = CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.class)
public abstract class CredentialsModule_CredentialsFragment {
  private CredentialsModule_CredentialsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CredentialsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CredentialsFragmentSubcomponent.Factory builder);

  /**
   * Carries the same scope annotation as the contributing method, so FragmentScoped bindings can
   * be installed in this subcomponent.
   */
  @FragmentScoped
  @Subcomponent
  public interface CredentialsFragmentSubcomponent extends AndroidInjector<CredentialsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CredentialsFragment> {}
  }
}
