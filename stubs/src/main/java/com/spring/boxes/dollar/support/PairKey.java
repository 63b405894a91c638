// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import com.google.common.base.Preconditions;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * An account key of the form "type:id", e.g. "person:1001": a non-blank type and a numeric id.
 */
public final class PairKey {

    private static final String SEPARATOR = ":";

    private PairKey() {
    }

    /**
     * Throws IllegalArgumentException unless the account is "type:id" with a non-blank type and a
     * numeric id.
     */
    public static void validPairArray(String account) {
        String type = StringUtils.substringBeforeLast(account, SEPARATOR);
        String id = StringUtils.substringAfterLast(account, SEPARATOR);
        Preconditions.checkArgument(StringUtils.isNotBlank(type) && NumberUtils.isDigits(id), "账户格式错误");
    }

    /**
     * Splits "type:id" into (type, id); the account must pass validPairArray.
     */
    public static Pair<String, Long> getPair(String account) {
        validPairArray(account);
        return Pair.of(StringUtils.substringBeforeLast(account, SEPARATOR),
                Long.valueOf(StringUtils.substringAfterLast(account, SEPARATOR)));
    }

    public static String getKey(String type, Long id) {
        return type + SEPARATOR + id;
    }
}
