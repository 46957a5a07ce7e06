/*
 * Creates fully injected AuthenticationFragment instances. create stores seven providers, and each
 * get call builds a new fragment and then sets its fields through the static injector helpers of
 * the DaggerFragment, BaseFragment and OperationAbstractFragment levels. Every dependency is
 * fetched from its provider at the moment of injection, so any sharing of instances depends on the
 * providers, not on this class.
 */
package com.brivelia.mobileidlib.authentication;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment_MembersInjector;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.widget.DeadlineTimerHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthenticationFragment_Factory implements Factory<AuthenticationFragment> {
  /**
   * One provider per injected dependency; each is queried exactly once per get call.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DeadlineTimerHelper> deadlineTimerHelperProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  private final Provider<OperationFinishedFragment.Actions> actionsProvider;

  /**
   * Private, so instances come only from create.
   */
  private AuthenticationFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<DeadlineTimerHelper> deadlineTimerHelperProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.deadlineTimerHelperProvider = deadlineTimerHelperProvider;
    this.credentialsValidatorProvider = credentialsValidatorProvider;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public AuthenticationFragment get() {
    // A fresh fragment on every call; the factory keeps no instance, so reuse comes only from the
    // component's scoping.
    AuthenticationFragment instance = newInstance();
    // The Android injector is set first, then the view model factory, error handler factory and
    // logger, then the operation-level helpers; this is the same order the members injector uses,
    // so both paths leave the fragment in the same state.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The timer helper, credentials validator and finish actions go to OperationAbstractFragment.
    // AuthenticationFragment declares no injected fields of its own.
    OperationAbstractFragment_MembersInjector.injectDeadlineTimerHelper(instance, deadlineTimerHelperProvider.get());
    OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, credentialsValidatorProvider.get());
    OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, actionsProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the seven providers without checking them. A null provider only
   * fails later, when get dereferences it.
   */
  public static AuthenticationFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<DeadlineTimerHelper> deadlineTimerHelperProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    return new AuthenticationFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, deadlineTimerHelperProvider, credentialsValidatorProvider, actionsProvider);
  }

  /**
   * Calls the no-argument constructor without injecting anything. A fragment made this way still
   * needs injectMembers before createRootView, which uses the logger.
   */
  public static AuthenticationFragment newInstance() {
    return new AuthenticationFragment();
  }
}
