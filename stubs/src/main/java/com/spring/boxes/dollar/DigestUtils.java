// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

/**
 * MD5 digests as 32 lower-case hex characters (commons-codec).
 */
public final class DigestUtils {

    private DigestUtils() {
    }

    public static String md5Hex(String text) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(text);
    }

    /**
     * The salt is appended to the text: md5Hex(text, salt) == md5Hex(text + salt).
     */
    public static String md5Hex(String text, String salt) {
        return md5Hex(text + salt);
    }
}
