/*
 * Declares the short-link endpoints: updating a link from a validated JSON body, creating one from
 * a long URL with an expiry type and day count, looking up in both directions between short path
 * and long URL, generating a bare path, and redirecting a short path. Creation and both lookups
 * return a ShortUrlView in ApiResult. redirect returns nothing and works on the servlet response
 * directly. appKey is optional on every endpoint that binds it.
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.entry.ShortUrlEntry;
import com.prilelor.boxes.client.model.view.ShortUrlView;
import com.spring.boxes.dollar.enums.EffectTypeEnum;
import com.spring.boxes.dollar.support.ApiResult;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface ShortUrlApi {

    @PostMapping("/shortUrl/updateUrl")
    ApiResult<Boolean> updateShortUrl(@RequestBody @Valid ShortUrlEntry entry);

    /**
     * url is required, while effectType and effectDays fall back to 1 and 30 when omitted. Both
     * bind as plain ints, so a non-numeric value fails before the method runs, though the docs
     * describe effectType with EffectTypeEnum.
     */
    @ApiOperation("创建短链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "url", value = "长链地址", dataTypeClass = String.class),
            @ApiImplicitParam(name = "effectType", value = "有效期类型", dataTypeClass = EffectTypeEnum.class),
            @ApiImplicitParam(name = "effectDays", value = "有效期天数", dataTypeClass = Integer.class),
    })
    @GetMapping("/shortUrl/createUrl")
    ApiResult<ShortUrlView> createShortUrl(@RequestParam(name = "appKey", required = false) String appKey,
                                           @RequestParam(name = "url") String url,
                                           @RequestParam(name = "effectType", required = false, defaultValue = "1") int effectType,
                                           @RequestParam(name = "effectDays", required = false, defaultValue = "30") int effectDays);

    /**
     * Takes a short path, which is required, and returns the view for its long URL.
     */
    @ApiOperation("查询长链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "path", value = "短链地址", dataTypeClass = String.class),
    })
    @GetMapping("/shortUrl/uncompressUrl")
    ApiResult<ShortUrlView> getUrlPath(@RequestParam(name = "appKey", required = false) String appKey,
                                       @RequestParam(name = "path") String path);

    /**
     * Works in the opposite direction to getUrlPath: given a required long URL, returns the short
     * link view.
     */
    @ApiOperation("查询短链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "url", value = "长链地址", dataTypeClass = String.class),
    })
    @GetMapping("/shortUrl/compressUrl")
    ApiResult<ShortUrlView> queryShortUrl(@RequestParam(name = "appKey", required = false) String appKey,
                                          @RequestParam(name = "url") String url);

    @ApiOperation("生成短链")
    @ApiImplicitParams({
            // appKey is documented, but makeUrlPath has no parameters, so nothing from the request
            // reaches it and it returns only a String.
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
    })
    @GetMapping("/shortUrl/compressCreate")
    ApiResult<String> makeUrlPath();

    @ApiOperation("短链跳转")
    @ApiImplicitParams({
            // path is bound from the URL segment after /shortUrl/redirect/, not from a query
            // parameter. Because the method is void and may throw any Exception, whatever the
            // client receives is written by the implementation through HttpServletResponse.
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "path", value = "短链地址", dataTypeClass = String.class),
    })
    @GetMapping("/shortUrl/redirect/{path}")
    void redirect(HttpServletRequest request, HttpServletResponse response,
                  @RequestParam(name = "appKey", required = false) String appKey,
                  @PathVariable String path) throws Exception;

}
