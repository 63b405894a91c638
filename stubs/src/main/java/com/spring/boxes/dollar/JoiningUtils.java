// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Joins a collection into one comma-separated string and splits it back.
 */
public final class JoiningUtils {

    private static final char SEPARATOR = ',';

    private JoiningUtils() {
    }

    /**
     * Null elements are skipped; a null or empty collection gives "".
     */
    public static String joinList(Collection<?> list) {
        return list == null ? "" : Joiner.on(SEPARATOR).skipNulls().join(list);
    }

    /**
     * Inverse of joinList: items are trimmed, blank items dropped; blank text gives an empty list.
     */
    public static List<String> asStringList(String text) {
        if (text == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Splitter.on(SEPARATOR).trimResults().omitEmptyStrings().splitToList(text));
    }
}
