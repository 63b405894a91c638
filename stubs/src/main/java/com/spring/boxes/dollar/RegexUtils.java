// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import java.util.regex.Pattern;

/**
 * Regular-expression checks.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    /**
     * True when the whole input matches the pattern; null input or pattern gives false.
     */
    public static boolean isMatch(String input, String regex) {
        return input != null && regex != null && Pattern.matches(regex, input);
    }
}
