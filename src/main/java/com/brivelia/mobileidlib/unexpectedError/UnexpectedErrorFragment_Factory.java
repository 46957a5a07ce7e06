/*
 * Builds UnexpectedErrorFragment instances for the injection graph. get() creates a new fragment
 * through the no-argument constructor and then sets its four base-class fields (android injector,
 * view-model factory, error-handler factory, logger) from the providers. Each get() call therefore
 * returns a fresh fragment and calls every provider's get() once. The static newInstance gives a
 * fragment with none of these fields set, so a caller using it must inject the fields itself
 * before the fragment is used.
 */
package com.brivelia.mobileidlib.unexpectedError;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnexpectedErrorFragment_Factory implements Factory<UnexpectedErrorFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public UnexpectedErrorFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  // Fields are set in hierarchy order, the Dagger fragment field first and the BaseFragment fields
  // after it, and all are in place before the fragment is returned.
  @Override
  public UnexpectedErrorFragment get() {
    // The constructor takes no arguments, so every dependency reaches the fragment only through
    // the field assignments that follow.
    UnexpectedErrorFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  // Static entry point that stores the four providers; no provider is called until get().
  public static UnexpectedErrorFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new UnexpectedErrorFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  // Returns a bare fragment with no injected fields, for callers that set them separately.
  public static UnexpectedErrorFragment newInstance() {
    return new UnexpectedErrorFragment();
  }
}
