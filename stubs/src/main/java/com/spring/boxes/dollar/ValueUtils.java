// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

/**
 * Null-safe unboxing: a null value becomes 0, 0L, "" or the given default.
 */
public final class ValueUtils {

    private ValueUtils() {
    }

    public static int val(Integer value) {
        return val(value, 0);
    }

    public static int val(Integer value, int def) {
        return value == null ? def : value;
    }

    public static long val(Long value) {
        return val(value, 0L);
    }

    public static long val(Long value, long def) {
        return value == null ? def : value;
    }

    public static String val(String value) {
        return value == null ? "" : value;
    }
}
