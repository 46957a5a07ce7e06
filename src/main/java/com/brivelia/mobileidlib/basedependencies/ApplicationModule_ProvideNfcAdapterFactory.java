/*
 * Asks ApplicationModule for the NFC adapter on each get(), with no caching.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.nfc.NfcAdapter;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideNfcAdapterFactory implements Factory<NfcAdapter> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideNfcAdapterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NfcAdapter get() {
    return provideNfcAdapter(module);
  }

  public static ApplicationModule_ProvideNfcAdapterFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideNfcAdapterFactory(module);
  }

  public static NfcAdapter provideNfcAdapter(ApplicationModule instance) {
    // The result is passed through without a null check, so on a device with no NFC adapter this
    // returns null instead of throwing.
    return instance.provideNfcAdapter();
  }
}
