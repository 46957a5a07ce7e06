/*
 * Supplies DefaultPinQualityVerifier instances to the Dagger graph by pairing a Logger provider
 * with an ApplicationOptions provider. Each get call pulls one value from each provider and passes
 * them to newInstance, which only calls the constructor. The static create method builds the
 * factory from the two providers.
 */
package com.brivelia.mobileidlib.definepin.pinquality;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPinQualityVerifier_Factory implements Factory<DefaultPinQualityVerifier> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationOptions> optionsProvider;

  public DefaultPinQualityVerifier_Factory(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> optionsProvider) {
    this.loggerProvider = loggerProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public DefaultPinQualityVerifier get() {
    // A new verifier is built on every call, and both providers are queried again each time, so
    // whether the logger or options are shared depends only on how those providers are scoped.
    return newInstance(loggerProvider.get(), optionsProvider.get());
  }

  public static DefaultPinQualityVerifier_Factory create(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> optionsProvider) {
    return new DefaultPinQualityVerifier_Factory(loggerProvider, optionsProvider);
  }

  public static DefaultPinQualityVerifier newInstance(Logger logger, ApplicationOptions options) {
    return new DefaultPinQualityVerifier(logger, options);
  }
}
