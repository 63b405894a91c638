/*
 * Replaces the default locale resolver with one that can store the chosen language in a cookie.
 */
package com.prilelor.boxes.configure;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;

/**
 * 语言切换(/api/www/language/setLanguage)要写回所选语言: 默认的 AcceptHeaderLocaleResolver 不能 setLocale, 改用 Cookie 保存.
 */
@Configuration
public class LocaleConfigure {

    /**
     * DispatcherServlet looks up the resolver by this fixed bean name, so a different name would
     * leave the default resolver in place.
     */
    @Bean(name = DispatcherServlet.LOCALE_RESOLVER_BEAN_NAME)
    public LocaleResolver localeResolver() {
        // Reads the locale from its cookie, and falls back to the request's Accept-Language or the
        // default locale when the cookie is absent.
        return new CookieLocaleResolver();
    }
}
