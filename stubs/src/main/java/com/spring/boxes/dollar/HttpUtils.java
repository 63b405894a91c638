// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import java.net.URI;

/**
 * URL checks.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * True for a well-formed absolute http:// or https:// URL with a host.
     */
    public static boolean isHttpsUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            return uri.getHost() != null
                    && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
        } catch (Exception e) {
            return false;
        }
    }
}
