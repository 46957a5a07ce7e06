/*
 * Backs the NfcReaderFragment contribution by declaring a fragment-scoped subcomponent that
 * injects it, and by binding that subcomponent's factory into a map keyed by
 * NfcReaderFragment.class.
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
    subcomponents = NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent.class
)
public abstract class NfcModule_NfcReaderFragment {
  private NfcModule_NfcReaderFragment() {}

  /**
   * The dispatching injector finds this factory through the class key when a NfcReaderFragment
   * asks to be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(NfcReaderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NfcReaderFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface NfcReaderFragmentSubcomponent extends AndroidInjector<NfcReaderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NfcReaderFragment> {}
  }
}
