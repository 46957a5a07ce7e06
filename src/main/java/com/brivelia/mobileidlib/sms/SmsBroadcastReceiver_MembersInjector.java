/*
 * Fills the logger and the two view-model fields of an SmsBroadcastReceiver that already exists,
 * rather than building a new receiver. The create method captures three providers once. Each later
 * injectMembers call asks every provider for a value and hands it to the matching static setter.
 * Those setters assign the receiver's fields directly, so the fields must stay visible to this
 * package.
 */
package com.brivelia.mobileidlib.sms;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SmsBroadcastReceiver_MembersInjector implements MembersInjector<SmsBroadcastReceiver> {
  private final Provider<Logger> loggerProvider;

  private final Provider<RegAppViewModel> regAppViewModelProvider;

  private final Provider<ObtainCredentialsViewModel> obtainCredentialsViewModelProvider;

  private SmsBroadcastReceiver_MembersInjector(Provider<Logger> loggerProvider,
      Provider<RegAppViewModel> regAppViewModelProvider,
      Provider<ObtainCredentialsViewModel> obtainCredentialsViewModelProvider) {
    this.loggerProvider = loggerProvider;
    this.regAppViewModelProvider = regAppViewModelProvider;
    this.obtainCredentialsViewModelProvider = obtainCredentialsViewModelProvider;
  }

  @Override
  public void injectMembers(SmsBroadcastReceiver instance) {
    injectLogger(instance, loggerProvider.get());
    injectRegAppViewModel(instance, regAppViewModelProvider.get());
    injectObtainCredentialsViewModel(instance, obtainCredentialsViewModelProvider.get());
  }

  /**
   * Callers build the injector only through this method, because the constructor is private; the
   * providers are stored as given.
   */
  public static MembersInjector<SmsBroadcastReceiver> create(
      Provider<Logger> loggerProvider,
      Provider<RegAppViewModel> regAppViewModelProvider,
      Provider<ObtainCredentialsViewModel> obtainCredentialsViewModelProvider) {
    return new SmsBroadcastReceiver_MembersInjector(loggerProvider, regAppViewModelProvider, obtainCredentialsViewModelProvider);
  }

  /**
   * The static setters are public so other generated code can set a single field without building
   * a whole injector.
   */
  public static void injectLogger(SmsBroadcastReceiver instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectRegAppViewModel(SmsBroadcastReceiver instance,
      RegAppViewModel regAppViewModel) {
    instance.regAppViewModel = regAppViewModel;
  }

  public static void injectObtainCredentialsViewModel(SmsBroadcastReceiver instance,
      ObtainCredentialsViewModel obtainCredentialsViewModel) {
    instance.obtainCredentialsViewModel = obtainCredentialsViewModel;
  }
}
