/*
 * Creates DocumentFormViewModel instances by passing the logger from its provider to the
 * constructor. Each get() builds a new view model and reads the provider again. newInstance
 * performs the same construction with an explicitly supplied logger.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentFormViewModel_Factory implements Factory<DocumentFormViewModel> {
  private final Provider<Logger> loggerProvider;

  private DocumentFormViewModel_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DocumentFormViewModel get() {
    return newInstance(loggerProvider.get());
  }

  public static DocumentFormViewModel_Factory create(Provider<Logger> loggerProvider) {
    return new DocumentFormViewModel_Factory(loggerProvider);
  }

  public static DocumentFormViewModel newInstance(Logger logger) {
    return new DocumentFormViewModel(logger);
  }
}
