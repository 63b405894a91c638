/*
 * Offers the public short-link service under /api/www/shortUrl/: creating a short link from a long
 * URL with an expiry, looking a record up by path or by URL, producing a random path, and
 * redirecting a short path to its target. Every handler resolves the application id from the
 * optional appKey through ScopeKey and then delegates to ShortUrlIFace, the same service type the
 * admin controller uses. Only creation reads the user id. Only redirect writes to the servlet
 * response directly instead of returning an ApiResult.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.iface.server.ShortUrlIFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EffectTypeEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WwwApi;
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
 * 短链API
 */
@Api(tags = "短链服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/shortUrl/")
public class WwwShortUrlController {
    private static final Logger log = LoggerFactory.getLogger(WwwShortUrlController.class);

    /**
     * Single service behind every endpoint here, including the redirect that writes the HTTP
     * response.
     */
    @Autowired
    private ShortUrlIFace shortUrlIFace;

    /**
     * 将长连接转换成短链
     *
     * @param appKey:应用Key
     * @param url：链接地址
     * @param effectType：有效类型
     * @param effectDays：天数
     */
    @ApiOperation(value = "创建短链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "url", value = "长链地址", dataTypeClass = String.class),
            @ApiImplicitParam(name = "effectType", value = "有效期类型", dataTypeClass = EffectTypeEnum.class),
            @ApiImplicitParam(name = "effectDays", value = "有效期天数", dataTypeClass = Integer.class),
    })
    @GetMapping(value = "/createUrl")
    public ApiResult<?> createShortUrl(@RequestParam(name = "appKey", required = false) String appKey,
                                       @RequestParam(name = "url") String url,
                                       @RequestParam(name = "effectType", required = false, defaultValue = "1") int effectType,
                                       @RequestParam(name = "effectDays", required = false, defaultValue = "30") int effectDays) {
        // When effectType and effectDays are omitted they default to 1 and 30. Both are copied
        // into the entry without a range check here.
        long appId = ScopeKey.getAppId(appKey);
        // The creator's user id is read from ScopeKey and written onto the entry; no request
        // parameter can set it.
        long userId = ScopeKey.getUserId();
        // A blank url, for example three spaces, fails here with 链接内容不能为空 before any entry is
        // built.
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "链接内容不能为空");
        //构建实体
        ShortUrlEntry entry = new ShortUrlEntry();
        // Only url, userId, effectType and effectDays are set. The entry then goes to
        // updateShortUrl, the same call the admin update endpoint makes with a client-supplied
        // body.
        entry.setUrl(url);
        entry.setUserId(userId);
        entry.setEffectType(effectType);
        entry.setEffectDays(effectDays);
        //请求短链
        ShortUrlView targetView = shortUrlIFace.updateShortUrl(appId, entry);
        // The view returned by the service is sent back as JSON, so the caller receives the record
        // rather than being redirected.
        return ApiResult.success(targetView);
    }

    /**
     * 由短链转换成长链
     *
     * @param appKey:应用Key
     * @param path：短地址
     */
    @ApiOperation(value = "查询长链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "path", value = "短链地址", dataTypeClass = String.class)})
    @GetMapping(value = "/queryLongUrl")
    public ApiResult<?> getUrlPath(@RequestParam(name = "appKey", required = false) String appKey,
                                   @RequestParam(name = "path") String path) {
        // The application id is resolved from appKey before the lookup runs.
        long appId = ScopeKey.getAppId(appKey);
        // The path is passed on as received, and the matching record is returned as data, not
        // followed.
        ShortUrlView targetView = shortUrlIFace.queryShortUrlByPath(appId, path);
        return ApiResult.success(targetView);
    }

    /**
     * 短链服务
     *
     * @param appKey:应用Key
     * @param url：长连接
     */
    @ApiOperation(value = "查询短链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "url", value = "长链地址", dataTypeClass = String.class)})
    @GetMapping(value = "/queryShortUrl")
    public ApiResult<?> queryShortUrl(@RequestParam(name = "appKey", required = false) String appKey,
                                      @RequestParam(name = "url") String url) {
        // Resolves the application first, so the URL lookup runs within that application's scope.
        long appId = ScopeKey.getAppId(appKey);
        //根据url查询短链记录
        ShortUrlView targetView = shortUrlIFace.queryShortUrlByUrl(appId, url);
        // The service's view is returned as is inside ApiResult.success.
        return ApiResult.success(targetView);
    }

    /**
     * 随机生成短链
     *
     * @param appKey:应用Key
     */
    @ApiOperation(value = "生成短链")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class)})
    @GetMapping(value = "/makeShortPath")
    public ApiResult<?> makeUrlPath(@RequestParam(name = "appKey", required = false) String appKey) {
        // The id returned here is not used, but the call still runs for the given appKey before
        // the path is generated. Any exception it throws ends the request.
        ScopeKey.getAppId(appKey);
        // createShortPath takes no application or user, so the path it produces does not depend on
        // appKey.
        String targetPath = shortUrlIFace.createShortPath();
        return ApiResult.success(targetPath);
    }

    /**
     * 短连接转向
     *
     * @param appKey   ：应用Key
     * @param path     ：短连接标识
     * @param request  ：请求对象
     * @param response ：响应对象
     */
    @ApiOperation(value = "短链跳转")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "path", value = "短链地址", dataTypeClass = String.class)})
    @GetMapping(value = "/redirect/{path}")
    public void redirect(HttpServletRequest request, HttpServletResponse response,
                         @RequestParam(name = "appKey", required = false) String appKey,
                         @PathVariable String path) throws Exception {
        // The application id is resolved before the blank check, so an appKey failure is reported
        // ahead of a blank-path failure.
        long appId = ScopeKey.getAppId(appKey);
        Preconditions.checkArgument(StringUtils.isNotBlank(path), "链接内容不能为空");
        // The handler returns void, so what the client receives is whatever the service writes to
        // response. Checked exceptions from the service pass straight out through the throws
        // clause.
        shortUrlIFace.redirect(appId, path, request, response);
    }
}
