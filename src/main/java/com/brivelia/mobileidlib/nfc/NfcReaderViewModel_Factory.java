/*
 * Creates NfcReaderViewModel instances for Dagger by passing the logger to the constructor and
 * then setting the background executor field through NfcReaderViewModel_MembersInjector.
 */
package com.brivelia.mobileidlib.nfc;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class NfcReaderViewModel_Factory implements Factory<NfcReaderViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private NfcReaderViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<Executor> backgroundExecutorProvider) {
    this.loggerProvider = loggerProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public NfcReaderViewModel get() {
    NfcReaderViewModel instance = newInstance(loggerProvider.get());
    // Each view model gets its own DoubleCheck lazy, so the executor provider is called at most
    // once per instance, on first use.
    NfcReaderViewModel_MembersInjector.injectBackgroundExecutor(instance, DoubleCheck.lazy(backgroundExecutorProvider));
    return instance;
  }

  public static NfcReaderViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<Executor> backgroundExecutorProvider) {
    return new NfcReaderViewModel_Factory(loggerProvider, backgroundExecutorProvider);
  }

  /**
   * Constructor only; backgroundExecutor stays null until it is injected.
   */
  public static NfcReaderViewModel newInstance(Logger logger) {
    return new NfcReaderViewModel(logger);
  }
}
