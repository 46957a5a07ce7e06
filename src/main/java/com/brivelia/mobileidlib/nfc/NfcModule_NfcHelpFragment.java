/*
 * Backs the NfcHelpFragment contribution by declaring a fragment-scoped subcomponent that injects
 * that fragment, and by binding the subcomponent's factory into a map keyed by
 * NfcHelpFragment.class.
 */
package com.brivelia.mobileidlib.nfc;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent.class
)
public abstract class NfcModule_NfcHelpFragment {
  private NfcModule_NfcHelpFragment() {}

  /**
   * dagger-android's dispatching injector looks up this map entry by the fragment's class to find
   * which factory to use.
   */
  @Binds
  @IntoMap
  @ClassKey(NfcHelpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NfcHelpFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface NfcHelpFragmentSubcomponent extends AndroidInjector<NfcHelpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NfcHelpFragment> {}
  }
}
