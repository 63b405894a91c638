// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

/**
 * String checks, handed to commons-lang3.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
    }

    public static String trim(String str) {
        return org.apache.commons.lang3.StringUtils.trim(str);
    }
}
