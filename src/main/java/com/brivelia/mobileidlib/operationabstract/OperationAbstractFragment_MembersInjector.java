/*
 * Fills the injectable members of OperationAbstractFragment from seven providers: the Android
 * injector from DaggerFragment, the view model factory, error handler factory and logger from
 * BaseFragment, then the deadline timer helper, credentials validator and finish actions declared
 * by the fragment itself. Each injectMembers call reads every provider once, in that order, so
 * superclass members are in place before the fragment's own members are set. The timer helper is
 * written straight into its protected field from the same package, while the validator and finish
 * actions go through the fragment's injectable setter methods, so any logic in those setters runs
 * too.
 */
package com.brivelia.mobileidlib.operationabstract;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.widget.DeadlineTimerHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

public final class OperationAbstractFragment_MembersInjector implements MembersInjector<OperationAbstractFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DeadlineTimerHelper> deadlineTimerHelperProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  private final Provider<OperationFinishedFragment.Actions> actionsProvider;

  private OperationAbstractFragment_MembersInjector(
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

  public static MembersInjector<OperationAbstractFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<DeadlineTimerHelper> deadlineTimerHelperProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    // Only stores the providers; nothing is read from them until injectMembers runs.
    return new OperationAbstractFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, deadlineTimerHelperProvider, credentialsValidatorProvider, actionsProvider);
  }

  @Override
  public void injectMembers(OperationAbstractFragment instance) {
    // Superclass members are injected first through the injectors of DaggerFragment and
    // BaseFragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectDeadlineTimerHelper(instance, deadlineTimerHelperProvider.get());
    injectSetCredentialsValidator(instance, credentialsValidatorProvider.get());
    injectSetFinishActions(instance, actionsProvider.get());
  }

  public static void injectDeadlineTimerHelper(OperationAbstractFragment instance,
      DeadlineTimerHelper deadlineTimerHelper) {
    // Assigns the field directly, which works because the field is protected and this class shares
    // the fragment's package.
    instance.deadlineTimerHelper = deadlineTimerHelper;
  }

  public static void injectSetCredentialsValidator(OperationAbstractFragment instance,
      UserCredentialsValidator credentialsValidator) {
    // Calls the fragment's setter instead of writing the private field, which this class cannot
    // reach.
    instance.setCredentialsValidator(credentialsValidator);
  }

  public static void injectSetFinishActions(OperationAbstractFragment instance,
      OperationFinishedFragment.Actions finishActions) {
    // Uses the fragment's setter, since finishActions is private; the value is then read when the
    // operation ends.
    instance.setFinishActions(finishActions);
  }
}
