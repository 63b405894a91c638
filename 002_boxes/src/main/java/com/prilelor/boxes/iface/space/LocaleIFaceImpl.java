/*
 * Switches the locale between US English and Chinese and redirects back. The referer is followed
 * only when its host matches the request's server name. Otherwise, or when there is no request or
 * locale resolver, the user goes to the root path.
 */
package com.prilelor.boxes.iface.space;

import com.spring.boxes.dollar.WebUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.springframework.web.servlet.view.RedirectView;

@Service
public class LocaleIFaceImpl implements LocaleIFace {


    private static final Logger log = LoggerFactory.getLogger(LocaleIFaceImpl.class);


    @Override
    public RedirectView setting(String locale) {
        HttpServletRequest request = WebUtils.getRequest();
        if (Objects.isNull(request)) {
            return WebUtils.redirect("/");
        }
        LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
        if (Objects.isNull(localeResolver)) {
            return WebUtils.redirect("/");
        }
        // Only the language part is compared, so "en" selects Locale.US and "zh" selects
        // Locale.CHINA. Any other value leaves the locale as it was, and the redirect still
        // happens.
        if (Locale.US.getLanguage().equals(locale)) {
            localeResolver.setLocale(request, WebUtils.getResponse(), Locale.US);
        }
        if (Locale.CHINA.getLanguage().equals(locale)) {
            localeResolver.setLocale(request, WebUtils.getResponse(), Locale.CHINA);
        }
        String referer = request.getHeader("Referer");
        if (StringUtils.isBlank(referer) || !isSameHost(request, referer)) {
            return WebUtils.redirect("/");
        }
        return WebUtils.redirect(referer);
    }


    private static boolean isSameHost(HttpServletRequest request, String referer) {
        // The host comparison ignores case. A referer with no host, such as a relative path, or
        // one that is not a valid URI counts as a different host.
        try {
            String host = new URI(referer.trim()).getHost();
            return host != null && host.equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }


}
