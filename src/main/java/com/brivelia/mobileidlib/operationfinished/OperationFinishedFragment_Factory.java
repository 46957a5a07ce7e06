/*
 * Creates a fully injected OperationFinishedFragment on demand. get builds a new fragment with
 * newInstance, then fills its members from the five providers in a fixed order. The DaggerFragment
 * Android injector comes first, then the BaseFragment view-model factory, error handler factory
 * and logger, and last the fragment's own actions field. Every get call asks each provider again,
 * so whether objects are shared between fragments depends on the providers.
 */
package com.brivelia.mobileidlib.operationfinished;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OperationFinishedFragment_Factory implements Factory<OperationFinishedFragment> {
  // Each provider is stored and only read inside get, so building the factory resolves no
  // dependency.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<OperationFinishedFragment.Actions> actionsProvider;

  private OperationFinishedFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.actionsProvider = actionsProvider;
  }

  // Superclass members are set before the fragment's own actions, in the same order as
  // OperationFinishedFragment_MembersInjector.injectMembers, which also supplies injectActions.
  @Override
  public OperationFinishedFragment get() {
    OperationFinishedFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    OperationFinishedFragment_MembersInjector.injectActions(instance, actionsProvider.get());
    return instance;
  }

  // Because the constructor is private, this is the only way to obtain a factory.
  public static OperationFinishedFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    return new OperationFinishedFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, actionsProvider);
  }

  // Plain construction with no injection, so a fragment obtained only this way has none of its
  // injected members set yet.
  public static OperationFinishedFragment newInstance() {
    return new OperationFinishedFragment();
  }
}
