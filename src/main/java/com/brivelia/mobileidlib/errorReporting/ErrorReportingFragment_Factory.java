/*
 * Builds ErrorReportingFragment instances for the Dagger graph. get first creates the fragment
 * with its empty constructor and then sets four inherited fields: the Android injector from the
 * Dagger fragment base class, and the ViewModelProvider factory, error handler factory and logger
 * from BaseFragment. Each get returns a new fragment that receives values from the providers at
 * that moment. The static create and newInstance methods build the factory or a bare fragment.
 */
package com.brivelia.mobileidlib.errorReporting;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorReportingFragment_Factory implements Factory<ErrorReportingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public ErrorReportingFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ErrorReportingFragment get() {
    // The fields are set in order, with the Dagger base-class injector first and the BaseFragment
    // fields after it. Every provider is called once for each fragment.
    ErrorReportingFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  public static ErrorReportingFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new ErrorReportingFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Returns a fragment with no fields injected. Any caller that uses this method directly must
   * inject the fragment before its lifecycle methods run, because they use the view model factory
   * and the logger.
   */
  public static ErrorReportingFragment newInstance() {
    return new ErrorReportingFragment();
  }
}
