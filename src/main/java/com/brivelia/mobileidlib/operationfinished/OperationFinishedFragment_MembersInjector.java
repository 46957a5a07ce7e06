/*
 * Fills the injectable members of an OperationFinishedFragment that has already been constructed.
 * injectMembers pulls one value from each of five providers and assigns them in order: first the
 * DaggerFragment Android injector, then the BaseFragment view-model factory, error handler factory
 * and logger, and finally the actions field through injectActions.
 * OperationFinishedFragment_Factory calls the same static injectActions, so both paths set actions
 * the same way.
 */
package com.brivelia.mobileidlib.operationfinished;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OperationFinishedFragment_MembersInjector implements MembersInjector<OperationFinishedFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<OperationFinishedFragment.Actions> actionsProvider;

  private OperationFinishedFragment_MembersInjector(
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

  // Returns the injector under its MembersInjector type. The providers are held and read again on
  // each injectMembers call.
  public static MembersInjector<OperationFinishedFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    return new OperationFinishedFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, actionsProvider);
  }

  // Calling this again on the same fragment replaces every member with new values from the
  // providers.
  @Override
  public void injectMembers(OperationFinishedFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectActions(instance, actionsProvider.get());
  }

  // Assigns the field directly, so actions must stay visible to this package, and renaming it or
  // narrowing its access means changing this method as well.
  public static void injectActions(OperationFinishedFragment instance, OperationFinishedFragment.Actions actions) {
    instance.actions = actions;
  }
}
