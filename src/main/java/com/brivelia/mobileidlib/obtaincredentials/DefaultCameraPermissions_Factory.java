/*
 * Dagger factory for DefaultCameraPermissions. create wraps a context provider, and newInstance is
 * the plain constructor call that get uses once the context is resolved.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory. Every get() builds a new DefaultCameraPermissions from the context provider.
 */
public final class DefaultCameraPermissions_Factory implements Factory<DefaultCameraPermissions> {
  private final Provider<Context> contextProvider;

  private DefaultCameraPermissions_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCameraPermissions get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultCameraPermissions_Factory create(Provider<Context> contextProvider) {
    return new DefaultCameraPermissions_Factory(contextProvider);
  }

  /**
   * Can also be called directly when a Context is already at hand, without a provider.
   */
  public static DefaultCameraPermissions newInstance(Context context) {
    return new DefaultCameraPermissions(context);
  }
}
