/*
 * Lets dagger.android inject a SettingsFragment: the binding below files the subcomponent factory
 * under SettingsFragment's class, and each injection request uses it to create a new subcomponent
 * that fills the fragment's fields.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for SettingsFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from SettingsModule.fragment()).
 */
@Module(subcomponents = SettingsModule_Fragment.SettingsFragmentSubcomponent.class)
public abstract class SettingsModule_Fragment {
  /**
   * Never instantiated; Dagger reads only the abstract binding.
   */
  private SettingsModule_Fragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}
