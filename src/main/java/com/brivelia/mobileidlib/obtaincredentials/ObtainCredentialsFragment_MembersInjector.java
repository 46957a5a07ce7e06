/*
 * Fills the injectable fields of an ObtainCredentialsFragment that already exists, for cases where
 * the framework, not the dependency graph, created the fragment. create captures six providers,
 * and injectMembers reads each provider once per call. It then assigns the results in order: the
 * Android injector from DaggerFragment; the view-model factory, error-handler factory and logger
 * from BaseFragment; then the application store and biometric authentication.
 * ObtainCredentialsFragment_Factory also calls the two static inject methods, so both paths set
 * those fields the same way.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

public final class ObtainCredentialsFragment_MembersInjector implements MembersInjector<ObtainCredentialsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationStore> applicationStoreProvider;

  private final Provider<BiometricAuthentication> biometricAuthenticationProvider;

  private ObtainCredentialsFragment_MembersInjector(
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

  /**
   * The only way to build an injector, since the constructor is private; the returned object keeps
   * its providers for reuse across many fragments.
   */
  public static MembersInjector<ObtainCredentialsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<ApplicationStore> applicationStoreProvider,
      Provider<BiometricAuthentication> biometricAuthenticationProvider) {
    return new ObtainCredentialsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, applicationStoreProvider, biometricAuthenticationProvider);
  }

  @Override
  public void injectMembers(ObtainCredentialsFragment instance) {
    // Calling injectMembers again on the same fragment overwrites every field with freshly
    // requested values.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectApplicationStore(instance, applicationStoreProvider.get());
    injectBiometricAuthentication(instance, biometricAuthenticationProvider.get());
  }

  /**
   * Writes the field directly, which works only because applicationStore is reachable from this
   * package; a null argument is stored as is, with no check.
   */
  public static void injectApplicationStore(ObtainCredentialsFragment instance,
      ApplicationStore applicationStore) {
    instance.applicationStore = applicationStore;
  }

  /**
   * The same direct assignment as injectApplicationStore, used both by injectMembers and by the
   * factory's get().
   */
  public static void injectBiometricAuthentication(ObtainCredentialsFragment instance,
      BiometricAuthentication biometricAuthentication) {
    instance.biometricAuthentication = biometricAuthentication;
  }
}
