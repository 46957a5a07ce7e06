/*
 * Builds DeadlineTimerHelper for Dagger. get resolves the logger provider on each call and passes
 * the logger to newInstance, so every call returns a new helper with its own countdown state.
 */
package com.brivelia.mobileidlib.widget;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeadlineTimerHelper_Factory implements Factory<DeadlineTimerHelper> {
  private final Provider<Logger> loggerProvider;

  private DeadlineTimerHelper_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeadlineTimerHelper get() {
    return newInstance(loggerProvider.get());
  }

  public static DeadlineTimerHelper_Factory create(Provider<Logger> loggerProvider) {
    return new DeadlineTimerHelper_Factory(loggerProvider);
  }

  public static DeadlineTimerHelper newInstance(Logger logger) {
    return new DeadlineTimerHelper(logger);
  }
}
