// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.utils;

/**
 * String checks, handed to commons-lang3.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotBlank(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
    }
}
