/*
 * Builds fully injected SignPdfFragment instances for Dagger. get constructs the fragment with its
 * no-argument constructor, then sets its dependencies through the members injectors of
 * DaggerFragment, BaseFragment and OperationAbstractFragment. The seven providers are captured
 * once by create and queried again on every get, so each new fragment receives whatever each
 * provider yields at that moment. The injection sequence matches
 * SignPdfFragment_MembersInjector.injectMembers.
 */
package com.brivelia.mobileidlib.signpdf;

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

public final class SignPdfFragment_Factory implements Factory<SignPdfFragment> {
  /**
   * Each provider is kept rather than its value, so get resolves a dependency per fragment
   * instance unless the provider itself reuses one.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DeadlineTimerHelper> deadlineTimerHelperProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  private final Provider<OperationFinishedFragment.Actions> actionsProvider;

  /**
   * Private, so instances come only from create, which takes the providers in the same order as
   * the fields.
   */
  private SignPdfFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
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
  public SignPdfFragment get() {
    // The fragment is built first and injected afterwards, so its constructor sees none of these
    // members. The seven injections then run in a fixed order with one provider lookup each.
    SignPdfFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    OperationAbstractFragment_MembersInjector.injectDeadlineTimerHelper(instance, deadlineTimerHelperProvider.get());
    OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, credentialsValidatorProvider.get());
    OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, actionsProvider.get());
    return instance;
  }

  public static SignPdfFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<DeadlineTimerHelper> deadlineTimerHelperProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider,
      Provider<OperationFinishedFragment.Actions> actionsProvider) {
    return new SignPdfFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, deadlineTimerHelperProvider, credentialsValidatorProvider, actionsProvider);
  }

  /**
   * Returns a fragment with no members injected; a caller using it directly has to inject them
   * before the fragment relies on them.
   */
  public static SignPdfFragment newInstance() {
    return new SignPdfFragment();
  }
}
