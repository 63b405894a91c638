/*
 * Exposes short-link operations over HTTP GET under /api/www/shortUrl/: creating a short link for
 * a long URL, looking a link up from either its short path or its long URL, generating a bare
 * short path, and redirecting a short path. Every handler first calls ScopeKey.getAppId with the
 * optional appKey, then delegates to the injected ShortUrlIFace. All handlers except redirect wrap
 * the service's return value in ApiResult.success. The controller holds no state besides the
 * injected service, so requests do not depend on one another.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.iface.space.ShortUrlIFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EffectTypeEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短链管理接口
 */
@Api(tags = "短链服务(Api)")
@RestController
@RequestMapping("/api/www/shortUrl/")
public class WwwShortUrlController {
    private static final Logger log = LoggerFactory.getLogger(WwwShortUrlController.class);

    /**
     * 短链服务
     */
    @Autowired
    private ShortUrlIFace shortUrlIFace;

    @ApiOperation(value = "创建短链")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "url", value = "长链地址", dataTypeClass = String.class),
        @ApiImplicitParam(name = "effectType", value = "有效期类型", dataTypeClass = EffectTypeEnum.class),
        @ApiImplicitParam(name = "effectDays", value = "有效期天数", dataTypeClass = Integer.class)})
    @GetMapping("/create")
    public ApiResult<?> createShortUrl(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestParam(name = "url")String url,
            @RequestParam(name = "effectType", required = false, defaultValue = "1")int effectType,
            @RequestParam(name = "effectDays", required = false, defaultValue = "30")int effectDays) {
        // The user id comes from ScopeKey.getUserId, which takes no argument, so it is not read
        // from any query parameter of this request.
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // Guava's checkArgument throws IllegalArgumentException with this message when the URL is
        // blank, so nothing is built or sent to the service in that case.
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "链接内容不能为空");

        // Only url, userId and the two expiry fields are set on the entry; with no query
        // parameters for them, effectType and effectDays arrive as 1 and 30 from the declared
        // defaults. The app id travels as a separate argument to updateShortUrl rather than on the
        // entry.
        ShortUrlEntry entry = new ShortUrlEntry();
        entry.setUrl(url);
        entry.setUserId(userId);
        entry.setEffectType(effectType);
        entry.setEffectDays(effectDays);
        // The view returned by the service is sent back unchanged as the data of a success result.
        ShortUrlView view = shortUrlIFace.updateShortUrl(appId, entry);
        return ApiResult.success(view);
    }

    @ApiOperation(value = "查询长链")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "path", value = "短链地址", dataTypeClass = String.class)})
    @GetMapping("/queryLongUrl")
    public ApiResult<?> getUrlPath(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestParam(name = "path")String path) {
        long appId = ScopeKey.getAppId(appKey);
        // Lookup from short path to its stored entry within the resolved app; whatever view the
        // service returns is wrapped as the success data.
        ShortUrlView view = shortUrlIFace.queryShortUrlByPath(appId, path);
        return ApiResult.success(view);
    }

    @ApiOperation(value = "查询短链")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "url", value = "长链地址", dataTypeClass = String.class)})
    @GetMapping("/queryShortUrl")
    public ApiResult<?> queryShortUrl(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestParam(name = "url")String url) {
        long appId = ScopeKey.getAppId(appKey);
        // Reverse lookup from a long URL to its short-link view, using the same app scope as the
        // forward lookup.
        ShortUrlView view = shortUrlIFace.queryShortUrlByUrl(appId, url);
        return ApiResult.success(view);
    }

    @ApiOperation(value = "生成短链")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class)})
    @GetMapping("/makeShortPath")
    public ApiResult<?> makeUrlPath(
            @RequestParam(name = "appKey", required = false)String appKey) {
        ScopeKey.getAppId(appKey);
        // The generated path is returned as a bare string, and this handler does not attach it to
        // any URL.
        String path = shortUrlIFace.createShortPath();
        return ApiResult.success(path);
    }

    @ApiOperation(value = "短链跳转")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "path", value = "短链地址", dataTypeClass = String.class)})
    @GetMapping("/redirect/{path}")
    public void redirect(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(name = "appKey", required = false)String appKey,
            @PathVariable String path)throws Exception {
        long appId = ScopeKey.getAppId(appKey);
        // The path is bound from the segment after /redirect/, and this check stops a blank value
        // with IllegalArgumentException before the service is called.
        Preconditions.checkArgument(StringUtils.isNotBlank(path), "链接内容不能为空");
        // The method returns void and hands the servlet request and response to the service, so
        // what the client receives is whatever the service writes to the response; no ApiResult
        // body is produced here.
        shortUrlIFace.redirect(appId, path, request, response);
    }
}
