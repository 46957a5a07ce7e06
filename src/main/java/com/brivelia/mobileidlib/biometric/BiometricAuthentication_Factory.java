/*
 * create() only stores providers for the constructor's three arguments; nothing is resolved until
 * get(). newInstance is the static path for callers that already hold the three values. The
 * singleton scope of BiometricAuthentication is not applied here: the component wraps this factory
 * to keep one instance.
 */
package com.brivelia.mobileidlib.biometric;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory. Every get() builds a new BiometricAuthentication from its three providers.
 */
public final class BiometricAuthentication_Factory implements Factory<BiometricAuthentication> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  private BiometricAuthentication_Factory(Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BiometricAuthentication get() {
    // Providers are read in constructor argument order: context, preferences, logger.
    return newInstance(contextProvider.get(), userPreferencesProvider.get(), loggerProvider.get());
  }

  public static BiometricAuthentication_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    return new BiometricAuthentication_Factory(contextProvider, userPreferencesProvider, loggerProvider);
  }

  public static BiometricAuthentication newInstance(Context context, UserPreferences userPreferences,
      Logger logger) {
    return new BiometricAuthentication(context, userPreferences, logger);
  }
}
