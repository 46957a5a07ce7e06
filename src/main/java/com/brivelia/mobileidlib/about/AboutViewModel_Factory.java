package com.brivelia.mobileidlib.about;

import dagger.internal.Factory;

/**
 * AboutViewModel has no dependencies, so one stateless factory instance serves every create().
 */
public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  @Override
  public AboutViewModel get() {
    return newInstance();
  }

  public static AboutViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AboutViewModel newInstance() {
    return new AboutViewModel();
  }

  private static final class InstanceHolder {
    static final AboutViewModel_Factory INSTANCE = new AboutViewModel_Factory();
  }
}
