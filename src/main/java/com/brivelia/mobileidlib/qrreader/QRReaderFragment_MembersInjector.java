/*
 * Supplies a QRReaderFragment's injected members from five providers in one pass of injectMembers.
 * The pass sets the Android injector of the Dagger fragment layer first, then the view-model
 * factory, error-handler factory and logger of the base fragment, and last the background executor
 * of the ML Kit base fragment. create captures the providers once, but injectMembers queries them
 * again on every injection, so each call gets whatever instances the providers hand out at that
 * moment.
 */
package com.brivelia.mobileidlib.qrreader;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.MlKitBaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class QRReaderFragment_MembersInjector implements MembersInjector<QRReaderFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Unlike the other providers, this one is never called directly; injectMembers passes it on
   * wrapped in a Lazy.
   */
  private final Provider<Executor> backgroundExecutorProvider;

  private QRReaderFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<Executor> backgroundExecutorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  /**
   * Fills fields from the outermost framework layer inward, and each static helper writes one
   * field of the instance.
   */
  @Override
  public void injectMembers(QRReaderFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // DoubleCheck.lazy defers creating the executor until the fragment first calls get on it. That
    // same executor is then returned on every later get of this Lazy.
    MlKitBaseFragment_MembersInjector.injectBackgroundExecutor(instance, DoubleCheck.lazy(backgroundExecutorProvider));
  }

  /**
   * The only way to build this injector, since the constructor is private.
   */
  public static MembersInjector<QRReaderFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<Executor> backgroundExecutorProvider) {
    return new QRReaderFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, backgroundExecutorProvider);
  }
}
