/*
 * Supplies ApplicationStore objects to the dependency graph and reads the context from its
 * provider at each get(), not when the factory is made.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory. Every get() builds a new ApplicationStore from the context provider.
 */
public final class ApplicationStore_Factory implements Factory<ApplicationStore> {
  private final Provider<Context> contextProvider;

  private ApplicationStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The only way to get a factory, since the constructor is private.
   */
  public static ApplicationStore_Factory create(Provider<Context> contextProvider) {
    return new ApplicationStore_Factory(contextProvider);
  }

  /**
   * Builds a store straight from a context already at hand, with no factory or provider involved.
   */
  public static ApplicationStore newInstance(Context context) {
    return new ApplicationStore(context);
  }
}
