/*
 * Provides application-wide services built from the single context given at construction: the
 * context itself, a background executor, an error handler factory, the NFC adapter and an HTTP
 * client. Every provider except the context one is singleton-scoped, so each object is created
 * once per component and then shared.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.brivelia.mobileidlib.dispacher.DefaultErrorHandlerFactory;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public final class ApplicationModule {
    /**
     * Qualifier value: an injection point must use this same name to receive the shared executor.
     */
    public final static String BACKGROUND_EXECUTOR = "BackgroundExecutor";
    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    @Named(BACKGROUND_EXECUTOR)
    public Executor provideBackgroundExecutor() {
        // A cached pool creates threads on demand and reuses idle ones, so the number of
        // concurrent background tasks has no fixed limit.
        return Executors.newCachedThreadPool();
    }

    @Provides
    @Singleton
    public ErrorHandlerFactory errorHandlerFactory(UserPreferences userPreferences, Logger logger) {
        return new DefaultErrorHandlerFactory(
                context,
                userPreferences,
                logger
        );
    }

    @Provides
    @Singleton
    public NfcAdapter provideNfcAdapter() {
        // getDefaultAdapter returns null on a device without NFC hardware, so consumers may
        // receive null.
        return NfcAdapter.getDefaultAdapter(context);
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // The call, read and connect timeouts are each 30 seconds; the call timeout bounds the
        // whole request, including any redirects it follows.
        return new OkHttpClient.Builder()
                .callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }
}
