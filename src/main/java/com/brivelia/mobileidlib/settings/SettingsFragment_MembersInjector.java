/*
 * Injects dependencies into an existing SettingsFragment instance. create captures six providers.
 * injectMembers pulls one value from each and writes it into the fragment, passing inherited
 * members to the DaggerFragment and BaseFragment injectors and setting the two SettingsFragment
 * fields itself. SettingsFragment_Factory also calls the static inject methods directly.
 */
package com.brivelia.mobileidlib.settings;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  // Providers are held rather than values, so each injectMembers call asks them again and may
  // receive a new object per fragment when a binding is unscoped.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private final Provider<UserCredentialsValidator> credentialsValidatorProvider;

  private SettingsFragment_MembersInjector(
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

  public static MembersInjector<SettingsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider,
      Provider<UserCredentialsValidator> credentialsValidatorProvider) {
    return new SettingsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, biometricAuthenticationProvider, credentialsValidatorProvider);
  }

  // Calling this twice on one fragment overwrites every injected member with the providers'
  // current values.
  @Override
  public void injectMembers(SettingsFragment instance) {
    // Inherited members go first, so by the time the SettingsFragment fields are set, the logger,
    // error handler factory and view model factory from the base classes are already in place.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectBiometricAuthentication(instance, biometricAuthenticationProvider.get());
    injectCredentialsValidator(instance, credentialsValidatorProvider.get());
  }

  // Plain field assignment with no null check, so a null from the provider is stored as it is.
  public static void injectBiometricAuthentication(SettingsFragment instance,
      BiometricAuthentication biometricAuthentication) {
    instance.biometricAuthentication = biometricAuthentication;
  }

  public static void injectCredentialsValidator(SettingsFragment instance,
      UserCredentialsValidator credentialsValidator) {
    // Writes the fragment field directly, which compiles only because the field is visible within
    // this package.
    instance.credentialsValidator = credentialsValidator;
  }
}
