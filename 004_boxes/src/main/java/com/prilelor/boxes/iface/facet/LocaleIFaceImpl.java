/*
 * Sets the locale held by Spring's LocaleResolver for the current request and redirects back to
 * the referring page. Only the values "en" and "zh" change the locale; any other value leaves it
 * as it was but still redirects. The Referer is followed only when it is relative or names the
 * server's own host; otherwise the redirect goes to "/".
 */
package com.prilelor.boxes.iface.facet;

import com.prilelor.boxes.iface.server.LocaleIFace;
import com.spring.boxes.dollar.WebUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.springframework.web.servlet.view.RedirectView;

@Lazy
@Service
public class LocaleIFaceImpl implements LocaleIFace {
    private static final Logger log = LoggerFactory.getLogger(LocaleIFaceImpl.class);

    @Override
    public RedirectView setting(String locale) {
        HttpServletRequest request = WebUtils.getRequest();
        // Without a current request or locale resolver, nothing is changed and the user goes to
        // "/".
        if (Objects.isNull(request)) {
            return WebUtils.redirect("/");
        }

        LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
        if (Objects.isNull(localeResolver)) {
            return WebUtils.redirect("/");
        }

        // Only the bare language code is matched, so "en" selects US and "en-US" matches neither
        // branch.
        if (Locale.US.getLanguage().equals(locale)) {
            localeResolver.setLocale(request, WebUtils.getResponse(), Locale.US);
        }

        if (Locale.CHINA.getLanguage().equals(locale)) {
            localeResolver.setLocale(request, WebUtils.getResponse(), Locale.CHINA);
        }

        // 获取来源页面
        String referer = request.getHeader("Referer");
        if (StringUtils.isBlank(referer) || !isSameSite(request, referer)) {
            return WebUtils.redirect("/");
        }

        return WebUtils.redirect(referer);
    }

    private static boolean isSameSite(HttpServletRequest request, String referer) {
        try {
            URI uri = new URI(referer);
            if (uri.getHost() == null) {
                // A host-less reference passes only without a scheme and with a single leading
                // slash: "/a" passes, while "mailto:x" and "///a" fail.
                return uri.getScheme() == null && referer.startsWith("/") && !referer.startsWith("//");
            }
            return uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
