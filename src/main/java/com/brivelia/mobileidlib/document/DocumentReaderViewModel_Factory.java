/*
 * Dagger factory that builds a new DocumentReaderViewModel with the logger provider's current
 * value on each get call. newInstance makes the same constructor call without needing a provider.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DocumentReaderViewModel_Factory implements Factory<DocumentReaderViewModel> {
  private final Provider<Logger> loggerProvider;

  private DocumentReaderViewModel_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DocumentReaderViewModel get() {
    return newInstance(loggerProvider.get());
  }

  public static DocumentReaderViewModel_Factory create(Provider<Logger> loggerProvider) {
    return new DocumentReaderViewModel_Factory(loggerProvider);
  }

  public static DocumentReaderViewModel newInstance(Logger logger) {
    return new DocumentReaderViewModel(logger);
  }
}
