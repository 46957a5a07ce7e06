/*
 * Dagger factory that builds RegAppOtpHelper. create only stores the five providers. Each get call
 * reads the context, logger, store and identity manager from their providers right away. The
 * OkHttpClient provider is instead wrapped in DoubleCheck.lazy, so the client is obtained on the
 * first Lazy.get, which happens inside the helper's first OTP request, and is reused after that.
 * newInstance is the static path that takes ready dependencies instead of providers.
 */
package com.brivelia.mobileidlib.regapp;

import android.content.Context;

import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class RegAppOtpHelper_Factory implements Factory<RegAppOtpHelper> {
    private final Provider<Context> contextProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<ApplicationStore> applicationStoreProvider;

    private final Provider<IdentityManagerProvider> identityManagerProvider;

    /**
     * Kept as a plain Provider; only get turns it into a Lazy before handing it to the helper.
     */
    private final Provider<OkHttpClient> httpClientProvider;

    /**
     * Private, so create is the way to obtain a factory.
     */
    private RegAppOtpHelper_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider,
            Provider<ApplicationStore> applicationStoreProvider,
            Provider<IdentityManagerProvider> identityManagerProvider,
            Provider<OkHttpClient> httpClientProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.applicationStoreProvider = applicationStoreProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public RegAppOtpHelper get() {
        // Dependencies are fetched in constructor-parameter order on every call, and each call
        // constructs a new helper.
        return newInstance(contextProvider.get(), loggerProvider.get(), applicationStoreProvider.get(), identityManagerProvider.get(), DoubleCheck.lazy(httpClientProvider));
    }

    public static RegAppOtpHelper_Factory create(Provider<Context> contextProvider,
            Provider<Logger> loggerProvider, Provider<ApplicationStore> applicationStoreProvider,
            Provider<IdentityManagerProvider> identityManagerProvider,
            Provider<OkHttpClient> httpClientProvider) {
        return new RegAppOtpHelper_Factory(contextProvider, loggerProvider, applicationStoreProvider, identityManagerProvider, httpClientProvider);
    }

    public static RegAppOtpHelper newInstance(Context context, Logger logger,
            ApplicationStore applicationStore, IdentityManagerProvider identityManagerProvider,
            Lazy<OkHttpClient> httpClient) {
        return new RegAppOtpHelper(context, logger, applicationStore, identityManagerProvider, httpClient);
    }
}
