/*
 * Parses the PIN quality policy string and decides whether a list of digits is secure. A PIN fails
 * if all its digits are equal or if they run up or down by exactly one at each step. The policy
 * enum keeps each label so customValueOf can match it, and NONE has no label.
 */
package com.brivelia.mobileidlib.pin.pinquality;

import java.util.List;

public class SecurePinValidation {

	public enum PinQualityPolicy {
		NO_CHECK("no-check"),
		WARN_CHECK("warn-check"),
		STRICT_CHECK("strict-check"),
		NONE;

		private final String mType;

		PinQualityPolicy(String type) {
			mType = type;
		}
		PinQualityPolicy() {
			mType = null;
		}

		@Override
		public String toString() {
			// NONE returns null here, so customValueOf's equals checks can never match it.
			return mType;
		}

		public static PinQualityPolicy customValueOf(String value)
		{
			if (value == null)
			{
				return PinQualityPolicy.NONE;
			}
			else if (value.equals(PinQualityPolicy.NO_CHECK.toString()))
			{
				return PinQualityPolicy.NO_CHECK;
			}
			else if (value.equals(PinQualityPolicy.WARN_CHECK.toString()))
			{
				return PinQualityPolicy.WARN_CHECK;
			}
			else if (value.equals(PinQualityPolicy.STRICT_CHECK.toString()))
			{
				return PinQualityPolicy.STRICT_CHECK;
			}
			// Any unmatched string, including one in a different case such as STRICT-CHECK, maps
			// to NONE.
			return NONE;
		}
	};

	//Returns true if input is a secure pin
	public static boolean verifyPin(List<Integer> pinNumbers) {
		// For example, 1111, 1234 and 4321 give false and 1357 gives true. 9012 gives true because
		// 9 + 1 is 10, not 0. A one-digit list counts as all the same and gives false.
		return !isSameNumbers(pinNumbers) && !isConsecutiveNumbers(pinNumbers);
	}

	//Returns true if all digits of the input are the same
	private static boolean isSameNumbers(List<Integer> pinNumbers) {
		// An empty list throws IndexOutOfBoundsException here, before either consecutive check
		// runs.
		Integer pinDigit = pinNumbers.get(0);
		for (int i=1; i<pinNumbers.size(); i++) {
			if (!pinDigit.equals(pinNumbers.get(i)))
				return false;
			pinDigit = pinNumbers.get(i);
		}
		return true;
	}

	//Returns true if input is consecutive numbers ascending or descending
	private static boolean isConsecutiveNumbers(List<Integer> pinNumbers) {
		return isConsecutiveAscending(pinNumbers) || isConsecutiveDescending(pinNumbers);
	}

	private static boolean isConsecutiveAscending(List<Integer> pinNumbers) {
		for (int i=0; i<pinNumbers.size()-1; i++) {
			if (pinNumbers.get(i) + 1 != pinNumbers.get(i + 1))
				return false;
		}
		return true;
	}

	private static boolean isConsecutiveDescending(List<Integer> pinNumbers) {
		for (int i=pinNumbers.size()-1; i>0; i--) {
			if (pinNumbers.get(i) + 1 != pinNumbers.get(i - 1))
				return false;
		}
		return true;
	}
}
