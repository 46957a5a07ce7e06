/*
 * Builds QRReaderViewModel instances for Dagger, taking the Logger from the stored provider on
 * each get.
 */
package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QRReaderViewModel_Factory implements Factory<QRReaderViewModel> {
  private final Provider<Logger> loggerProvider;

  private QRReaderViewModel_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public QRReaderViewModel get() {
    // Creates a new view model on every call; nothing is cached here.
    return newInstance(loggerProvider.get());
  }

  public static QRReaderViewModel_Factory create(Provider<Logger> loggerProvider) {
    return new QRReaderViewModel_Factory(loggerProvider);
  }

  public static QRReaderViewModel newInstance(Logger logger) {
    return new QRReaderViewModel(logger);
  }
}
