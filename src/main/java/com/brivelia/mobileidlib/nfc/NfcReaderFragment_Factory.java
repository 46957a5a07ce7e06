/*
 * Builds a fully injected NfcReaderFragment for Dagger. get creates the fragment with its
 * no-argument constructor and then fills its fields in a fixed order: first the Android injector
 * from DaggerFragment, then the view-model factory, error-handler factory and logger declared on
 * BaseFragment, and last the fragment's own NFC adapter. Each of the five dependencies comes from
 * a Provider stored when the static create method builds the factory.
 */
package com.brivelia.mobileidlib.nfc;

import android.nfc.NfcAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NfcReaderFragment_Factory implements Factory<NfcReaderFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NfcAdapter> nfcAdapterProvider;

  private NfcReaderFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<NfcAdapter> nfcAdapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.nfcAdapterProvider = nfcAdapterProvider;
  }

  @Override
  public NfcReaderFragment get() {
    NfcReaderFragment instance = newInstance();
    // Inherited members are injected before the fragment's own field, going from the furthest
    // supertype down.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The adapter is wrapped in a DoubleCheck lazy, so the NfcAdapter provider is not called until
    // the fragment first calls get, and later gets return that same instance.
    NfcReaderFragment_MembersInjector.injectNfcAdapter(instance, DoubleCheck.lazy(nfcAdapterProvider));
    return instance;
  }

  public static NfcReaderFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<NfcAdapter> nfcAdapterProvider) {
    // The constructor is private, so this is the only way to obtain the factory.
    return new NfcReaderFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, nfcAdapterProvider);
  }

  /**
   * Plain construction with no injection; callers using it directly must inject the members
   * themselves, for example through NfcReaderFragment_MembersInjector.
   */
  public static NfcReaderFragment newInstance() {
    return new NfcReaderFragment();
  }
}
