/*
 * Injects a RegAppOtpFragment's dependencies into an existing instance. The Android injector goes
 * in through DaggerDialogFragment's injector, then the logger and deadline timer helper are
 * written straight into the fragment's protected fields. create() captures the three providers,
 * and injectMembers asks each one for a value on every call. The static injectLogger and
 * injectDeadlineTimerHelper write the fields directly, which works because they share the
 * fragment's package; making those fields private would break them.
 */
package com.brivelia.mobileidlib.regapp;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.widget.DeadlineTimerHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class RegAppOtpFragment_MembersInjector implements MembersInjector<RegAppOtpFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DeadlineTimerHelper> deadlineTimerHelperProvider;

  private RegAppOtpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider,
      Provider<DeadlineTimerHelper> deadlineTimerHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
    this.deadlineTimerHelperProvider = deadlineTimerHelperProvider;
  }

  public static MembersInjector<RegAppOtpFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider,
      Provider<DeadlineTimerHelper> deadlineTimerHelperProvider) {
    return new RegAppOtpFragment_MembersInjector(androidInjectorProvider, loggerProvider, deadlineTimerHelperProvider);
  }

  @Override
  public void injectMembers(RegAppOtpFragment instance) {
    // Superclass injection comes first, then the fragment's own two fields.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectDeadlineTimerHelper(instance, deadlineTimerHelperProvider.get());
  }

  public static void injectLogger(RegAppOtpFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectDeadlineTimerHelper(RegAppOtpFragment instance,
      DeadlineTimerHelper deadlineTimerHelper) {
    instance.deadlineTimerHelper = deadlineTimerHelper;
  }
}
