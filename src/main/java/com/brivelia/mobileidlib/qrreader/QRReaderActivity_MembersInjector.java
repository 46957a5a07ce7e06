/*
 * Fills the injectable fields of a QRReaderActivity from four providers, which are handed in
 * through the constructor or the static create method. injectMembers first sets the fields
 * declared higher in the class hierarchy (android injector, view-model factory, logger) through
 * the base-class helpers, then the activity's own fragment field. The fragment provider is only
 * wrapped with DoubleCheck.lazy, so no QRReaderFragment is built during injection; one is made on
 * the activity's first get() call and that same Lazy returns it on later calls.
 */
package com.brivelia.mobileidlib.qrreader;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseActivity_MembersInjector;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QRReaderActivity_MembersInjector implements MembersInjector<QRReaderActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  // Source of the activity's fragment; injectMembers never calls its get() directly, it only wraps
  // it.
  private final Provider<QRReaderFragment> mFragmentProvider;

  public QRReaderActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider, Provider<QRReaderFragment> mFragmentProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.mFragmentProvider = mFragmentProvider;
  }

  public static MembersInjector<QRReaderActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider, Provider<QRReaderFragment> mFragmentProvider) {
    return new QRReaderActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, loggerProvider, mFragmentProvider);
  }

  @Override
  public void injectMembers(QRReaderActivity instance) {
    // Base-class fields are set before the subclass field, and each provider's get() runs once per
    // injection, so every injected activity gets whatever instance its provider hands out at that
    // moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectMFragment(instance, DoubleCheck.lazy(mFragmentProvider));
  }

  // The mFragment field has no access modifier, so this setter only works from the activity's own
  // package; being static, other injection code can call it without an injector instance.
  public static void injectMFragment(QRReaderActivity instance, Lazy<QRReaderFragment> mFragment) {
    instance.mFragment = mFragment;
  }
}
