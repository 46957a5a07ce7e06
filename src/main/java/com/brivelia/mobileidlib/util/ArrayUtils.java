package com.brivelia.mobileidlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the PIN digits, which the screens keep as int arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static int[] append(int[] values, int value) {
        int[] result = new int[values.length + 1];
        System.arraycopy(values, 0, result, 0, values.length);
        result[values.length] = value;
        return result;
    }

    /**
     * Drops the last value; an empty array stays empty.
     */
    public static int[] remove(int[] values) {
        if (values.length == 0) {
            return values;
        }
        int[] result = new int[values.length - 1];
        System.arraycopy(values, 0, result, 0, result.length);
        return result;
    }

    /**
     * The PIN as the text of its digits in UTF-8 ({1, 2} gives "12"), the form that setting and
     * verifying a password share, and that the identity library reads back as characters.
     */
    public static byte[] toBytes(int[] digits) {
        byte[] result = new byte[digits.length];
        for (int i = 0; i < digits.length; i++) {
            result[i] = (byte) ('0' + digits[i]);
        }
        return result;
    }

    public static List<Integer> asList(int[] values) {
        List<Integer> result = new ArrayList<>(values.length);
        for (int value : values) {
            result.add(value);
        }
        return result;
    }
}
