/*
 * Creates Upgrade objects from a Context provider and a Logger provider. get() builds a new
 * Upgrade on each call, so any sharing depends on how this factory itself is scoped.
 */
package com.brivelia.mobileidlib.upgrade;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Upgrade_Factory implements Factory<Upgrade> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private Upgrade_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Upgrade get() {
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  /**
   * create only keeps the providers; they are read when get() runs.
   */
  public static Upgrade_Factory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new Upgrade_Factory(contextProvider, loggerProvider);
  }

  public static Upgrade newInstance(Context appContext, Logger logger) {
    return new Upgrade(appContext, logger);
  }
}
