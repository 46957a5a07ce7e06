/*
 * Supplies UserPreferences objects to the dependency graph; the context is read from its provider
 * at each get(), not when the factory is made.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory. Every get() builds a new UserPreferences from the context provider.
 */
public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  private UserPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The only way to get a factory, since the constructor is private.
   */
  public static UserPreferences_Factory create(Provider<Context> contextProvider) {
    return new UserPreferences_Factory(contextProvider);
  }

  /**
   * Builds preferences directly from a context already at hand, with no factory or provider
   * involved.
   */
  public static UserPreferences newInstance(Context context) {
    return new UserPreferences(context);
  }
}
