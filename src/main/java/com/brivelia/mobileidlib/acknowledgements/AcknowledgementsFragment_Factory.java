/*
 * Builds a fully injected AcknowledgementsFragment. create stores four providers, and each get
 * call constructs a fresh fragment through newInstance, then fills its fields from those
 * providers. The Android injector is set through DaggerFragment_MembersInjector before the view
 * model factory, error handler factory and logger are set through BaseFragment_MembersInjector.
 * This is the same order AcknowledgementsFragment_MembersInjector uses.
 */
package com.brivelia.mobileidlib.acknowledgements;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AcknowledgementsFragment_Factory implements Factory<AcknowledgementsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private, so instances come only from create. The providers are stored, not called, so no
   * dependency is resolved until get runs.
   */
  private AcknowledgementsFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AcknowledgementsFragment get() {
    // Builds a new AcknowledgementsFragment on every call, so two calls never share a fragment.
    AcknowledgementsFragment instance = newInstance();
    // Every provider is asked again on each get, so whether two fragments share a logger or
    // factory depends on how those providers are scoped.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  public static AcknowledgementsFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new AcknowledgementsFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Returns a bare fragment with none of the four members set; a caller that skips get must inject
   * it separately.
   */
  public static AcknowledgementsFragment newInstance() {
    return new AcknowledgementsFragment();
  }
}
