/*
 * Builds fully injected ErrorReportingFragment instances for Dagger. get constructs the fragment
 * with its no-argument constructor and then sets four members from the providers held since
 * create: the dispatching Android injector, the view model factory, the error handler factory and
 * the logger. Each get call pulls values from the providers anew, so whether those values are
 * shared between fragments depends on how the providers are scoped.
 */
package com.brivelia.mobileidlib.error;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ErrorReportingFragment_Factory implements Factory<ErrorReportingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private: instances come only from create.
   */
  private ErrorReportingFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ErrorReportingFragment get() {
    ErrorReportingFragment instance = newInstance();
    // Members are set right after construction and before the fragment is returned, so they are in
    // place before any lifecycle callback; the order matches
    // ErrorReportingFragment_MembersInjector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  public static ErrorReportingFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider) {
    return new ErrorReportingFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Constructs the fragment without injection; a MembersInjector must then set its members before
   * use.
   */
  public static ErrorReportingFragment newInstance() {
    return new ErrorReportingFragment();
  }
}
