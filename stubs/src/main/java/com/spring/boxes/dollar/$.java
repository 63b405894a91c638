// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Short-hand facade over the other utilities of this package.
 */
public final class $ {

    private static final String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private $() {
    }

    public static int val(Integer value) {
        return ValueUtils.val(value);
    }

    public static int val(Integer value, int def) {
        return ValueUtils.val(value, def);
    }

    public static long val(Long value) {
        return ValueUtils.val(value);
    }

    public static long val(Long value, long def) {
        return ValueUtils.val(value, def);
    }

    public static String val(String value) {
        return ValueUtils.val(value);
    }

    /**
     * False for null, "", and empty collections, maps and arrays (commons-lang3 ObjectUtils).
     */
    public static boolean isNotEmpty(Object object) {
        return ObjectUtils.isNotEmpty(object);
    }

    public static boolean isEmpty(Object object) {
        return ObjectUtils.isEmpty(object);
    }

    public static boolean isBlank(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    public static String trimToEmpty(String str) {
        return org.apache.commons.lang3.StringUtils.trimToEmpty(str);
    }

    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }

    public static Map<String, Object> getPairMap(List<Map<String, Object>> rows, String keyColumn, String valueColumn) {
        return MultipUtils.getPairMap(rows, keyColumn, valueColumn);
    }

    /**
     * The value for a MyBatis-Plus like(), which adds the % on both sides itself: the trimmed text.
     */
    public static String likeFull(String text) {
        return trimToEmpty(text);
    }

    /**
     * Splits a joined string back into its items (see JoiningUtils.joinList).
     */
    public static List<String> asList(String joined) {
        return JoiningUtils.asStringList(joined);
    }

    /**
     * Encodes a hex number (such as a murmur3_32 hash) in base 62: "ffffffff" gives "4GFfc3".
     */
    public static String encode(String hex) {
        BigInteger number = new BigInteger(hex, 16);
        BigInteger base = BigInteger.valueOf(BASE62.length());
        StringBuilder sb = new StringBuilder();
        do {
            BigInteger[] qr = number.divideAndRemainder(base);
            sb.append(BASE62.charAt(qr[1].intValue()));
            number = qr[0];
        } while (number.signum() > 0);
        return sb.reverse().toString();
    }

    public static String md5Hex(String text) {
        return DigestUtils.md5Hex(text);
    }

    public static String toJSON(Object object) {
        return JSONUtils.toJSON(object);
    }

    public static String randomNumberString(int length) {
        return RandomStringUtils.randomNumeric(length);
    }

    public static boolean isHttpsUrl(String url) {
        return HttpUtils.isHttpsUrl(url);
    }

    public static String format(Date date, String pattern) {
        return DateFormatUtils.format(date, pattern);
    }

    /**
     * Content fingerprint: MD5 of the text with all whitespace removed and lower-cased, so copies
     * that differ only in spacing or case match.
     */
    public static String fingerprint(String content) {
        String normalized = org.apache.commons.lang3.StringUtils.deleteWhitespace(val(content)).toLowerCase();
        return DigestUtils.md5Hex(normalized);
    }
}
