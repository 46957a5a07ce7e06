/*
 * Creates VerificationPinViewModel instances for Dagger. create stores the logger provider, and
 * each get() fetches a Logger and builds a new view model through newInstance.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerificationPinViewModel_Factory implements Factory<VerificationPinViewModel> {
  private final Provider<Logger> loggerProvider;

  private VerificationPinViewModel_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public VerificationPinViewModel get() {
    return newInstance(loggerProvider.get());
  }

  public static VerificationPinViewModel_Factory create(Provider<Logger> loggerProvider) {
    return new VerificationPinViewModel_Factory(loggerProvider);
  }

  /**
   * Only the constructor is injected; the returned view model still needs setPinManager before
   * use.
   */
  public static VerificationPinViewModel newInstance(Logger logger) {
    return new VerificationPinViewModel(logger);
  }
}
