/*
 * Assigns the three injected fields of a BasePreferenceFragment: the view-model factory, the
 * error-handler factory and the logger. Unlike the other fragment injectors, it takes no
 * dispatching Android injector, because the preference fragment extends PreferenceFragmentCompat.
 * That fragment starts its own injection in onAttach through AndroidSupportInjection. The static
 * setters write package-visible fields directly.
 */
package com.brivelia.mobileidlib;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

public final class BasePreferenceFragment_MembersInjector<V extends BaseViewModel> implements MembersInjector<BasePreferenceFragment<V>> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Reachable only through create. It keeps three providers, resolved at injection time.
   */
  private BasePreferenceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Runs once per injection request, pulling one value from each provider in declaration order.
   */
  @Override
  public void injectMembers(BasePreferenceFragment<V> instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static <V extends BaseViewModel> MembersInjector<BasePreferenceFragment<V>> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new BasePreferenceFragment_MembersInjector<V>(viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BasePreferenceFragment.viewModelFactory")
  public static <V extends BaseViewModel> void injectViewModelFactory(
      BasePreferenceFragment<V> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BasePreferenceFragment.errorHandlerFactory")
  public static <V extends BaseViewModel> void injectErrorHandlerFactory(
      BasePreferenceFragment<V> instance, ErrorHandlerFactory errorHandlerFactory) {
    instance.errorHandlerFactory = errorHandlerFactory;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BasePreferenceFragment.logger")
  public static <V extends BaseViewModel> void injectLogger(BasePreferenceFragment<V> instance,
      Logger logger) {
    instance.logger = logger;
  }
}
