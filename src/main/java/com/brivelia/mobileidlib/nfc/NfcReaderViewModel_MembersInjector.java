/*
 * Sets the backgroundExecutor field of an existing NfcReaderViewModel, the only member this
 * injector fills, wrapping the executor provider in a lazy.
 */
package com.brivelia.mobileidlib.nfc;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

import javax.inject.Named;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NfcReaderViewModel_MembersInjector implements MembersInjector<NfcReaderViewModel> {
  private final Provider<Executor> backgroundExecutorProvider;

  private NfcReaderViewModel_MembersInjector(Provider<Executor> backgroundExecutorProvider) {
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public void injectMembers(NfcReaderViewModel instance) {
    // A new DoubleCheck lazy per call, so the executor is looked up on first use rather than now.
    injectBackgroundExecutor(instance, DoubleCheck.lazy(backgroundExecutorProvider));
  }

  public static MembersInjector<NfcReaderViewModel> create(
      Provider<Executor> backgroundExecutorProvider) {
    return new NfcReaderViewModel_MembersInjector(backgroundExecutorProvider);
  }

  // The @Named qualifier matches the one on the field, tying the injected Executor to the
  // "BackgroundExecutor" binding.
  @Named("BackgroundExecutor")
  public static void injectBackgroundExecutor(NfcReaderViewModel instance,
      Lazy<Executor> backgroundExecutor) {
    // A direct field write, which works because backgroundExecutor is protected and this class is
    // in the same package.
    instance.backgroundExecutor = backgroundExecutor;
  }
}
