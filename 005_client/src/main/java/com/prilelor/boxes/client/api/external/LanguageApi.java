/*
 * Declares a GET endpoint that takes a locale string and answers with a RedirectView rather than
 * an ApiResult, so the client is sent on to another URL instead of receiving a data payload.
 */
package com.prilelor.boxes.client.api.external;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.view.RedirectView;

public interface LanguageApi {

    @ApiOperation("语言切换")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "locale", value = "语言表示", dataTypeClass = String.class)
    })
    @GetMapping("/language/setLanguage")
    RedirectView i18nSetting(@RequestParam(name = "locale", required = false, defaultValue = "zh") String locale);

}
