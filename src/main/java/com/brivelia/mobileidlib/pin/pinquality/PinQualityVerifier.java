/*
 * Contract for judging a PIN given as a list of digits, with three outcomes whose toString gives a
 * hyphenated label such as valid-pin.
 */
package com.brivelia.mobileidlib.pin.pinquality;

import java.util.List;

public interface PinQualityVerifier {

    enum PinState {
        VALID("valid-pin"),
        WEAK("weak-pin"),
        INVALID("invalid-pin");

        private final String mType;

        PinState(String type) {
            mType = type;
        }
        @Override
        public String toString() {
            return mType;
        }
    };

    PinState verifyPin (List<Integer> pinNumbers);
}
