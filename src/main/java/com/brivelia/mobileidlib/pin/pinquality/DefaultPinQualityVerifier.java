/*
 * Chooses once, at construction, how a list of PIN digits is judged, and then sends every
 * verifyPin call to that choice. The policy string is logged, parsed by
 * SecurePinValidation.PinQualityPolicy.customValueOf and turned into a lambda. Under the strict
 * policy a failed check gives INVALID, under the warn policy it gives WEAK, and any other policy
 * accepts every PIN.
 */
package com.brivelia.mobileidlib.pin.pinquality;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultPinQualityVerifier implements PinQualityVerifier {
    private final static String ComponentName = "DefaultPinQualityVerifier";
    private PinQualityVerifier impl;

    @Inject
    public DefaultPinQualityVerifier(Logger logger, ApplicationOptions options) {
        // Calls the string constructor with the policy read from the application options.
        this(logger, options.getPinPolicy());
    }

    public DefaultPinQualityVerifier(Logger logger, String pinPolicy) {
        logger.log(ComponentName,  new LogMessageBuilder("PinQualityPolicy")
                .put("pin_quality_policy", pinPolicy)
                .build());
        this.impl = buildImpl(pinPolicy);
    }

    @Override
    public PinState verifyPin(List<Integer> pinNumbers) {
        return impl.verifyPin(pinNumbers);
    }

    private static PinQualityVerifier buildImpl(String value) {
        // A null or unrecognised policy string parses to NONE and, like NO_CHECK, falls into the
        // default branch.
        switch (SecurePinValidation.PinQualityPolicy.customValueOf(value)) {
            case STRICT_CHECK:
                return pinNumbers -> SecurePinValidation.verifyPin(pinNumbers) ? PinState.VALID : PinState.INVALID;
            case WARN_CHECK:
                return pinNumbers -> SecurePinValidation.verifyPin(pinNumbers) ? PinState.VALID : PinState.WEAK;
            default:
                return pinNumbers -> PinState.VALID;
        }
    }
}
