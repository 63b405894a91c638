/*
 * Switches the interface language through one GET endpoint that returns a RedirectView, so the
 * client is redirected instead of receiving an ApiResult body. The injected LocaleIFace does the
 * work, including choosing the redirect target.
 */
package com.prilelor.boxes.iface.mvc;

import com.prilelor.boxes.iface.space.LocaleIFace;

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

@Api(tags = "语言服务(Api)")
@RestController
@RequestMapping("/api/www/language")
public class WwwLanguageController {

    private static final Logger log = LoggerFactory.getLogger(WwwLanguageController.class);

    @Autowired
    private LocaleIFace localeIFace;

    @ApiOperation("语言切换")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "locale", value = "语言表示", dataTypeClass = String.class),
    })
    @GetMapping("/setLanguage")
    public RedirectView i18nSetting(@RequestParam(name = "locale", required = false, defaultValue = "zh") String locale) {
        // When locale is absent, Spring binds the default "zh", so setting is never given a
        // missing value.
        return localeIFace.setting(locale);
    }
}
