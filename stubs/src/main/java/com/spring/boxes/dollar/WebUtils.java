// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.view.RedirectView;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Access to the current request and response; both are null outside a request.
 */
public final class WebUtils {

    private WebUtils() {
    }

    public static HttpServletRequest getRequest() {
        ServletRequestAttributes attributes = attributes();
        return attributes == null ? null : attributes.getRequest();
    }

    public static HttpServletResponse getResponse() {
        ServletRequestAttributes attributes = attributes();
        return attributes == null ? null : attributes.getResponse();
    }

    public static RedirectView redirect(String url) {
        return new RedirectView(url);
    }

    /**
     * Expires the cookie of this name on the current response (path "/").
     */
    public static void clearCookie(String name) {
        HttpServletResponse response = getResponse();
        if (response == null || name == null) {
            return;
        }
        Cookie cookie = new Cookie(name, "");
        cookie.setPath("/");
        cookie.setMaxAge(0);
        response.addCookie(cookie);
    }

    private static ServletRequestAttributes attributes() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes instanceof ServletRequestAttributes ? (ServletRequestAttributes) attributes : null;
    }
}
