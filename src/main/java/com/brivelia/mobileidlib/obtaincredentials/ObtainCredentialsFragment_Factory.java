/*
 * Builds ObtainCredentialsFragment instances for the dependency graph and fills their fields
 * before handing them out. create stores six providers. Each get() call constructs a new fragment,
 * takes one value from every provider and writes it through the injector helpers of
 * DaggerFragment, BaseFragment and this fragment. Inherited fields are set first and the
 * fragment's own two fields last, the same order
 * ObtainCredentialsFragment_MembersInjector.injectMembers uses.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds one provider per injected field; the providers are fixed at creation and reused for every
 * fragment this factory produces.
 */
public final class ObtainCredentialsFragment_Factory implements Factory<ObtainCredentialsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationStore> applicationStoreProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  /**
   * Private, so instances come only from create.
   */
  private ObtainCredentialsFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<ApplicationStore> applicationStoreProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.applicationStoreProvider = applicationStoreProvider;
    this.biometricAuthenticationProvider = biometricAuthenticationProvider;
  }

  @Override
  public ObtainCredentialsFragment get() {
    // newInstance leaves every injected field unset, so the fragment is not usable until the
    // injection calls below finish.
    ObtainCredentialsFragment instance = newInstance();
    // Each provider.get() runs afresh for every fragment, so whether two fragments share a Logger
    // or store depends on how that binding is scoped, not on this class.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The fragment's own fields come last, after those inherited from DaggerFragment and
    // BaseFragment.
    ObtainCredentialsFragment_MembersInjector.injectApplicationStore(instance, applicationStoreProvider.get());
    ObtainCredentialsFragment_MembersInjector.injectBiometricAuthentication(instance, biometricAuthenticationProvider.get());
    return instance;
  }

  public static ObtainCredentialsFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider) {
    return new ObtainCredentialsFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, applicationStoreProvider, biometricAuthenticationProvider);
  }

  /**
   * A plain constructor call with no injection; a caller that uses it directly must inject the
   * fragment itself, for example through ObtainCredentialsFragment_MembersInjector.
   */
  public static ObtainCredentialsFragment newInstance() {
    return new ObtainCredentialsFragment();
  }
}
