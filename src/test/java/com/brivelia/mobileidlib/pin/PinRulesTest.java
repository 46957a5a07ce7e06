/*
 * Checks two PIN helpers. ArrayUtils builds and trims the digit array that a PIN pad keeps, and
 * turns it into the bytes of its digit text. PinQualityPolicy.customValueOf maps policy names to
 * constants.
 */
package com.brivelia.mobileidlib.pin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brivelia.mobileidlib.pin.pinquality.SecurePinValidation.PinQualityPolicy;
import com.brivelia.mobileidlib.util.ArrayUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class PinRulesTest {

    /** The PIN pad's digits, as the PIN screens build them, become the bytes of the digit text. */
    @Test
    public void enteredDigitsBecomeTheBytesOfTheirText() {
        int[] pin = new int[0];
        for (int digit : new int[]{1, 9, 0, 5, 7}) {
            pin = ArrayUtils.append(pin, digit);
        }
        // remove drops the last digit, so {1, 9, 0, 5, 7} becomes {1, 9, 0, 5}.
        pin = ArrayUtils.remove(pin);
        assertArrayEquals(new int[]{1, 9, 0, 5}, pin);
        assertArrayEquals("1905".getBytes(StandardCharsets.UTF_8), ArrayUtils.toBytes(pin));
        // Removing from an empty array gives an empty array, not an exception.
        assertArrayEquals(new int[0], ArrayUtils.remove(new int[0]));
    }

    @Test
    public void policyNames() {
        assertEquals(PinQualityPolicy.STRICT_CHECK, PinQualityPolicy.customValueOf("strict-check"));
        assertEquals(PinQualityPolicy.WARN_CHECK, PinQualityPolicy.customValueOf("warn-check"));
        assertEquals(PinQualityPolicy.NO_CHECK, PinQualityPolicy.customValueOf("no-check"));
        // Names match only in their exact lowercase form; other case and null both give NONE.
        assertEquals(PinQualityPolicy.NONE, PinQualityPolicy.customValueOf("STRICT-CHECK"));
        assertEquals(PinQualityPolicy.NONE, PinQualityPolicy.customValueOf(null));
    }
}
