package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.pin.VerificationPinParameters;
import com.brivelia.mobileidlib.util.Holder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module method is static, so one stateless factory instance serves every create(). Each
 * get() returns a new, empty holder; the component memoizes it.
 */
public final class ActivityParametersModule_VerificationPinFactory implements Factory<Holder<VerificationPinParameters>> {
  @Override
  public Holder<VerificationPinParameters> get() {
    return verificationPin();
  }

  public static ActivityParametersModule_VerificationPinFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Holder<VerificationPinParameters> verificationPin() {
    return Preconditions.checkNotNullFromProvides(ActivityParametersModule.verificationPin());
  }

  private static final class InstanceHolder {
    static final ActivityParametersModule_VerificationPinFactory INSTANCE = new ActivityParametersModule_VerificationPinFactory();
  }
}
