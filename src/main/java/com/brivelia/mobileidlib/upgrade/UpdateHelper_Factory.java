/*
 * Builds UpdateHelper from providers for Context, Logger and OkHttpClient. The helper gets a lazy
 * handle on the client, so no client is obtained until the first config file is read.
 */
package com.brivelia.mobileidlib.upgrade;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class UpdateHelper_Factory implements Factory<UpdateHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private UpdateHelper_Factory(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public UpdateHelper get() {
    // DoubleCheck.lazy wraps the provider so the client is fetched at most once per UpdateHelper,
    // and only when its get() is first called.
    return newInstance(contextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(httpClientProvider));
  }

  /**
   * create only stores the providers; nothing is built until get() is called.
   */
  public static UpdateHelper_Factory create(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new UpdateHelper_Factory(contextProvider, loggerProvider, httpClientProvider);
  }

  public static UpdateHelper newInstance(Context context, Logger logger,
      Lazy<OkHttpClient> httpClient) {
    return new UpdateHelper(context, logger, httpClient);
  }
}
