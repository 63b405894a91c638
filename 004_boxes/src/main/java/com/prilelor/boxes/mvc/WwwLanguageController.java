/*
 * Switches the display language for the public site: a GET to /api/www/language/setLanguage passes
 * the locale string to LocaleIFace and returns the RedirectView that service builds. The browser
 * is therefore sent on to another address rather than receiving an ApiResult body.
 */
package com.prilelor.boxes.mvc;

import com.prilelor.boxes.iface.server.LocaleIFace;
import com.spring.boxes.dollar.support.WwwApi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.view.RedirectView;

/**
 * 多语言API
 *
 */
@Api(tags = "语言服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/language")
public class WwwLanguageController {
    private static final Logger log = LoggerFactory.getLogger(WwwLanguageController.class);

    /**
     * Service that both applies the locale and decides where the redirect points.
     */
    @Autowired
    private LocaleIFace localeIFace;

    /**
     * 多语言服务
     *
     * @param locale：语言名称
     */
    @ApiOperation(value = "语言切换")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "locale", value = "语言表示", dataTypeClass = String.class)})
    @GetMapping(value = "/setLanguage")
    public RedirectView i18nSetting(@RequestParam(name = "locale", required = false, defaultValue = "zh") String locale) {
        // Without a locale parameter the value zh is used. The string is forwarded unchanged, with
        // no check in this method against supported languages.
        return localeIFace.setting(locale);
    }

}
