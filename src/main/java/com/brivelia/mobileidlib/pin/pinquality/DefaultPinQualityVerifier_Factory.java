/*
 * Dagger factory that builds a DefaultPinQualityVerifier from a logger provider and an application
 * options provider.
 */
package com.brivelia.mobileidlib.pin.pinquality;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultPinQualityVerifier_Factory implements Factory<DefaultPinQualityVerifier> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationOptions> optionsProvider;

  private DefaultPinQualityVerifier_Factory(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> optionsProvider) {
    this.loggerProvider = loggerProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public DefaultPinQualityVerifier get() {
    // Resolves both providers on every call and builds a new verifier each time, so any
    // single-instance caching happens outside this factory.
    return newInstance(loggerProvider.get(), optionsProvider.get());
  }

  public static DefaultPinQualityVerifier_Factory create(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> optionsProvider) {
    return new DefaultPinQualityVerifier_Factory(loggerProvider, optionsProvider);
  }

  /**
   * Builds the verifier directly from dependencies that are already resolved, without going
   * through the providers.
   */
  public static DefaultPinQualityVerifier newInstance(Logger logger, ApplicationOptions options) {
    return new DefaultPinQualityVerifier(logger, options);
  }
}
