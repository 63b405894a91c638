/*
 * Serves content endpoints under /api/www/datum: keyword suggestions, a paged list and a
 * single-item detail view. Each handler resolves the app id from the optional appKey through
 * ScopeKey, and the list and detail handlers also take the current user id. Every handler then
 * delegates to the injected DatumIFace and wraps the result in ApiResult.success. The paged list
 * copies its filters into a new DatumQuery on each request, so no query state is shared between
 * calls.
 */
package com.prilelor.boxes.iface.mvc;

import com.prilelor.boxes.iface.model.query.DatumQuery;
import com.prilelor.boxes.iface.model.view.DatumView;
import com.prilelor.boxes.iface.space.DatumIFace;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "资讯服务(Api)")
@RestController
@RequestMapping("/api/www/datum")
public class WwwDatumController {

    private static final Logger log = LoggerFactory.getLogger(WwwDatumController.class);

    @Autowired
    private DatumIFace datumIFace;

    @ApiOperation("资讯热词")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "keyword", value = "热搜词", dataTypeClass = List.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @GetMapping("/queryKeyword")
    public ApiResult<?> queryKeyword(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "keyword", required = false, defaultValue = "1") String keyword,
            @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // When the parameters are absent, keyword binds the literal "1" and size binds 15; both go
        // straight to queryKeyword, which returns a list of plain strings.
        long appId = ScopeKey.getAppId(appKey);
        List<String> hotTag = datumIFace.queryKeyword(appId, keyword, size);
        return ApiResult.success(hotTag);
    }

    @ApiOperation("热门资讯")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "类型", dataTypeClass = List.class),
            @ApiImplicitParam(name = "type", value = "分类", dataTypeClass = List.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @GetMapping("/querySuggest")
    public ApiResult<?> querySuggest(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "title", required = false, defaultValue = "") String title,
            @RequestParam(name = "type", required = false, defaultValue = "1") List<Integer> types,
            @RequestParam(name = "categoryIds", required = false, defaultValue = "1") List<Long> categoryIds,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // If type or categoryIds is absent, each binds its default "1" as the one-element list
        // [1], so a bare request filters on type [1] and categoryId [1] with page 1 and size 15.
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // The DatumQuery also carries appId and userId, while page and size travel to
        // queryDatumMiniView as separate arguments rather than inside the query.
        DatumQuery query = new DatumQuery();
        query.setAppId(appId);
        query.setUserId(userId);
        query.setTitle(title);
        query.setType(types);
        query.setCategoryId(categoryIds);
        Pagination<DatumView> pagination = datumIFace.queryDatumMiniView(appId, userId, query, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation("资讯详情")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "资讯编号", dataTypeClass = Long.class),
    })
    @GetMapping("/queryById")
    public ApiResult<?> queryDatum(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "id") long id) {
        long appId = ScopeKey.getAppId(appKey);
        // The viewer's user id is passed to queryDatumFullView with the item id; this endpoint has
        // no login check, so it is read for every caller, whatever value ScopeKey returns.
        long userId = ScopeKey.getUserId();
        DatumView one = datumIFace.queryDatumFullView(appId, id, userId);
        return ApiResult.success(one);
    }
}
