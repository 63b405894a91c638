/*
 * Switches the current user's locale and sends them back to the page they came from. It reads the
 * request from WebUtils and the LocaleResolver bound to it; "en" selects US English and "zh"
 * selects Chinese (China), while other values leave the locale unchanged. The Referer is followed
 * only when isSameSite accepts it, and every other path ends in a redirect to "/".
 */
package com.prilelor.boxes.iface.ifacet;

import com.prilelor.boxes.iface.space.LocaleIFace;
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

/**
 * <p>LocaleIFaceImpl</p>
 *
 */
@Lazy
@Service
public class LocaleIFaceImpl implements LocaleIFace {

    private static final Logger log = LoggerFactory.getLogger(LocaleIFaceImpl.class);

    @Override
    public RedirectView setting(String locale) {
        HttpServletRequest request = WebUtils.getRequest();
        // Outside a request there is nothing to change, so it falls back to the root.
        if (Objects.isNull(request)) {
            return WebUtils.redirect("/");
        }
        LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
        // A request with no resolver bound cannot store a locale, so it also falls back to the
        // root.
        if (Objects.isNull(localeResolver)) {
            return WebUtils.redirect("/");
        }
        if (Locale.US.getLanguage().equals(locale)) {
            localeResolver.setLocale(request, WebUtils.getResponse(), Locale.US);
        }
        if (Locale.CHINA.getLanguage().equals(locale)) {
            localeResolver.setLocale(request, WebUtils.getResponse(), Locale.CHINA);
        }
        String referer = request.getHeader("Referer");
        // A blank Referer or one that isSameSite rejects goes to "/", so only same-site targets
        // are followed.
        if (StringUtils.isBlank(referer) || !isSameSite(request, referer)) {
            return WebUtils.redirect("/");
        }
        return WebUtils.redirect(referer);
    }

    /**
     * A referer with no host is accepted only as a plain path such as "/docs?a=1"; "//x" and "/\x"
     * are refused because browsers can read them as a host. With a host, the scheme must be http
     * or https and the host must equal the server name ignoring case, while the port is not
     * compared. Unparsable input is refused.
     */
    private static boolean isSameSite(HttpServletRequest request, String referer) {
        try {
            URI uri = new URI(referer);
            String host = uri.getHost();
            if (Objects.isNull(host)) {
                return Objects.isNull(uri.getScheme()) && Objects.isNull(uri.getRawAuthority())
                        && referer.startsWith("/") && !referer.startsWith("//") && !referer.startsWith("/\\");
            }
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host.equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
