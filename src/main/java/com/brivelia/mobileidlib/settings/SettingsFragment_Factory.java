/*
 * Builds a fully injected SettingsFragment for Dagger. create stores six providers, and each get
 * call makes a new fragment through newInstance and then fills its members. Values are fetched
 * from the providers on every get, so whether two fragments share a dependency depends on how each
 * provider is bound. The injection steps match those in
 * SettingsFragment_MembersInjector.injectMembers.
 */
package com.brivelia.mobileidlib.settings;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragment_Factory implements Factory<SettingsFragment> {
  // Holds one provider per injected member, covering the DaggerFragment base, BaseFragment and
  // SettingsFragment itself.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  private SettingsFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.biometricAuthenticationProvider = biometricAuthenticationProvider;
    this.credentialsValidatorProvider = credentialsValidatorProvider;
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment instance = newInstance();
    // Base-class members are set first, from DaggerFragment down to BaseFragment, and the
    // fragment's own two fields last. Every member is assigned before the fragment is returned.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // These two static setters write the fragment fields directly, so SettingsFragment must keep
    // biometricAuthentication and credentialsValidator visible within this package.
    SettingsFragment_MembersInjector.injectBiometricAuthentication(instance, biometricAuthenticationProvider.get());
    SettingsFragment_MembersInjector.injectCredentialsValidator(instance, credentialsValidatorProvider.get());
    return instance;
  }

  public static SettingsFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider) {
    // Only wraps the providers; nothing is resolved until get is called.
    return new SettingsFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, biometricAuthenticationProvider, credentialsValidatorProvider);
  }

  // Uses the no-argument constructor, so the returned fragment has no members set. A caller that
  // uses it outside get must inject the fragment itself.
  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }
}
