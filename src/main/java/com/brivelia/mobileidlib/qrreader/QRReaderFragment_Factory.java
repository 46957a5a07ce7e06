/*
 * Dagger factory that creates a QRReaderFragment with its no-argument constructor and then fills
 * its injected fields from five providers. get resolves the Android injector, view-model factory,
 * error handler factory and logger at once. It applies them through the DaggerFragment,
 * BaseFragment and MlKitBaseFragment member injectors, in that order, and wraps the background
 * executor lazily.
 */
package com.brivelia.mobileidlib.qrreader;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.MlKitBaseFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class QRReaderFragment_Factory implements Factory<QRReaderFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Executor> backgroundExecutorProvider;

  private QRReaderFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<Executor> backgroundExecutorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public QRReaderFragment get() {
    // The constructor takes no dependencies, so every dependency arrives through the member
    // injection below, and each call builds a new fragment.
    QRReaderFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // DoubleCheck.lazy puts off obtaining the executor until get is first called on the returned
    // Lazy, then reuses that same executor.
    MlKitBaseFragment_MembersInjector.injectBackgroundExecutor(instance, DoubleCheck.lazy(backgroundExecutorProvider));
    return instance;
  }

  /**
   * Keeps the providers for later get calls without resolving any of them yet.
   */
  public static QRReaderFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<Executor> backgroundExecutorProvider) {
    return new QRReaderFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, backgroundExecutorProvider);
  }

  /**
   * Builds a bare fragment with no members injected.
   */
  public static QRReaderFragment newInstance() {
    return new QRReaderFragment();
  }
}
