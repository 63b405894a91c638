/*
 * Returns the component data for one venue page. A single POST endpoint takes the page id as a
 * query parameter and the remaining request details as a JSON VenueDataEntry. It stamps the page
 * id onto the entry, asks VenueDataIFace for the view using the resolved app and user ids, and
 * wraps the result in ApiResult.success.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.VenueDataEntry;
import com.prilelor.boxes.iface.model.view.VenueDataView;
import com.prilelor.boxes.iface.venue.VenueDataIFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 魔方管理接口
 */
@Api(tags = "魔方服务(Api)")
@RestController
@RequestMapping("/api/www/venue/")
public class WwwVenueController {
    private static final Logger log = LoggerFactory.getLogger(WwwVenueController.class);

    /**
     * 魔方服务
     */
    @Autowired
    private VenueDataIFace venueIFace;

    @ApiOperation(value = "查询页面组件数据")
    @PostMapping("/queryPageData")
    public ApiResult<?> queryVenuePageView(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestParam(name = "pageId", required = false)String pageId,
            @RequestBody VenueDataEntry entry) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // pageId is declared optional, so a missing value reaches this check and fails with
        // IllegalArgumentException and this message instead of Spring's missing-parameter error.
        Preconditions.checkArgument(StringUtils.isNotBlank(pageId), "页面编号错误");

        // The query-string page id replaces any pageId carried in the body, so the service sees
        // exactly the value that passed the check above.
        entry.setPageId(pageId);
        VenueDataView view = venueIFace.queryVenueDataView(appId, userId, entry);
        return ApiResult.success(view);
    }
}
