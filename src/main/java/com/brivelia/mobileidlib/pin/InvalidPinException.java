package com.brivelia.mobileidlib.pin;

/**
 * Exception raised when the pin is not correct.
 */
public class InvalidPinException extends Exception {
}
