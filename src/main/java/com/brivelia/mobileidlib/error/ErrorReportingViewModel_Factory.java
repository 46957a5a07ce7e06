/*
 * Creates ErrorReportingViewModel instances: get passes the logger to the constructor, then sets
 * applicationOptions through ErrorReportingViewModel_MembersInjector.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ErrorReportingViewModel_Factory implements Factory<ErrorReportingViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private ErrorReportingViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    this.loggerProvider = loggerProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  @Override
  public ErrorReportingViewModel get() {
    ErrorReportingViewModel instance = newInstance(loggerProvider.get());
    // applicationOptions is set only after construction, so the constructor can rely on the logger
    // but not on applicationOptions.
    ErrorReportingViewModel_MembersInjector.injectApplicationOptions(instance, applicationOptionsProvider.get());
    return instance;
  }

  public static ErrorReportingViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new ErrorReportingViewModel_Factory(loggerProvider, applicationOptionsProvider);
  }

  /**
   * Builds the view model without field injection; applicationOptions stays unset until
   * injectApplicationOptions is called.
   */
  public static ErrorReportingViewModel newInstance(Logger logger) {
    return new ErrorReportingViewModel(logger);
  }
}
