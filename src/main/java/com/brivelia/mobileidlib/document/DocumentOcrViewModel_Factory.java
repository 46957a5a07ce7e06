/*
 * Dependency-injection factory for DocumentOcrViewModel. Each get call pulls a Logger from its
 * provider and constructs a new view model, and the factory itself caches nothing.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DocumentOcrViewModel_Factory implements Factory<DocumentOcrViewModel> {
  private final Provider<Logger> loggerProvider;

  private DocumentOcrViewModel_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DocumentOcrViewModel get() {
    return newInstance(loggerProvider.get());
  }

  public static DocumentOcrViewModel_Factory create(Provider<Logger> loggerProvider) {
    return new DocumentOcrViewModel_Factory(loggerProvider);
  }

  /**
   * Builds the view model from an explicit Logger, bypassing the provider.
   */
  public static DocumentOcrViewModel newInstance(Logger logger) {
    return new DocumentOcrViewModel(logger);
  }
}
