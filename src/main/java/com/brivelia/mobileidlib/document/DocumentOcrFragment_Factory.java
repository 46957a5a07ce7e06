/*
 * Creates DocumentOcrFragment instances with their dependencies already set, acting as a
 * dependency-injection Factory. It keeps one Provider per dependency. get builds a bare fragment
 * through newInstance, then sets the Android injector, view-model factory, error-handler factory
 * and logger from their providers. The background executor is passed on as a lazy wrapper, not
 * resolved. The injection calls are grouped by the injector class that owns each field.
 */
package com.brivelia.mobileidlib.document;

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

public final class DocumentOcrFragment_Factory implements Factory<DocumentOcrFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Never resolved in get; it is wrapped by DoubleCheck.lazy, so the executor is requested on
   * first use and that one instance is reused after that.
   */
  private final Provider<Executor> backgroundExecutorProvider;

  private DocumentOcrFragment_Factory(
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
  public DocumentOcrFragment get() {
    // The fragment comes from its no-argument constructor, so every dependency arrives through the
    // field injections that follow, not through constructor parameters.
    DocumentOcrFragment instance = newInstance();
    // Each eager provider is asked once per fragment. Whether that returns a shared or a fresh
    // object depends on how the provider was bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    MlKitBaseFragment_MembersInjector.injectBackgroundExecutor(instance, DoubleCheck.lazy(backgroundExecutorProvider));
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static DocumentOcrFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<Executor> backgroundExecutorProvider) {
    return new DocumentOcrFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, backgroundExecutorProvider);
  }

  /**
   * Returns a fragment with no dependencies set; a caller using it directly must inject its
   * members separately.
   */
  public static DocumentOcrFragment newInstance() {
    return new DocumentOcrFragment();
  }
}
