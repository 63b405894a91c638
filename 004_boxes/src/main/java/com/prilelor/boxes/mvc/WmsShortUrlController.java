/*
 * Exposes short-link administration under /api/wms/shortUrl: saving an entry, producing a random
 * path, and looking a record up by its long URL or by its short path. Each handler that needs an
 * application id calls ScopeKey.getAppId() with no argument, passes the work to the injected
 * ShortUrlIFace, and wraps the result in ApiResult.success. The controller holds no state of its
 * own apart from that service reference.
 */
package com.prilelor.boxes.mvc;

import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.iface.server.ShortUrlIFace;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WmsApi;
import com.spring.boxes.dollar.term.ScopeKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短地址
 *
 */
@WmsApi
@RestController
@RequestMapping("/api/wms/shortUrl")
public class WmsShortUrlController {
    private static final Logger log = LoggerFactory.getLogger(WmsShortUrlController.class);

    /**
     * Service that does all generation, storage and lookup; this controller only validates input,
     * attaches the application id and wraps results.
     */
    @Autowired
    private ShortUrlIFace shortUrlIFace;

    /**
     * 短链-更新
     *
     * @param entry      ：短链模型
     * @param evtBinding ：绑定模型
     */
    @RequestMapping(value = "/updateData", method = {RequestMethod.GET, RequestMethod.POST})
    public ApiResult<?> updateData(@RequestBody @Validated ShortUrlEntry entry, BindingResult evtBinding) {
        // A BindingResult declared right after the validated body stops Spring from throwing on
        // bad input by itself. This line instead turns the first collected error into an
        // ApiException, so an invalid entry never reaches updateShortUrl.
        if (evtBinding.hasErrors()) throw new ApiException(ValidateUtils.wrapErrorFirst(evtBinding));
        long appId = ScopeKey.getAppId();
        //更新数据
        ShortUrlView view = shortUrlIFace.updateShortUrl(appId, entry);
        return ApiResult.success(view);
    }


    /**
     * 短链-随机生成
     */
    @GetMapping(value = "/getRandomPath")
    public ApiResult<?> getRandomPath() {
        // No application id is read here, so this method does not tie the generated path to the
        // calling application.
        String randomPath = shortUrlIFace.createShortPath();
        return ApiResult.success(randomPath);
    }


    /**
     * 短链-查询
     *
     * @param url ：长连接
     */
    @GetMapping(value = "/queryShortUrl")
    public ApiResult<?> queryShortUrl(@RequestParam(value = "url") String url) {
        // The application id comes from the current request scope, not from a parameter, and is
        // sent to the service together with the long URL.
        long appId = ScopeKey.getAppId();
        //查询模型
        ShortUrlView view = shortUrlIFace.queryShortUrlByUrl(appId, url);
        return ApiResult.success(view);
    }

    /**
     * 短链-查询
     *
     * @param path ：短链接
     */
    @GetMapping(value = "/queryLongUrl")
    public ApiResult<?> queryLongUrl(@RequestParam(value = "path") String path) {
        // The same scoping applies to the reverse lookup, here keyed by the short path.
        long appId = ScopeKey.getAppId();
        //查询模型
        ShortUrlView view = shortUrlIFace.queryShortUrlByPath(appId, path);
        return ApiResult.success(view);
    }
}
