/*
 * Serves plates and topics under /api/www/discuss. Two POST endpoints pass a plate or a topic from
 * a JSON body to the service's update methods, and four GET endpoints fetch one item by id or a
 * paged suggestion list. Each handler resolves the app id from the optional appKey and the user id
 * from ScopeKey. It then rejects the call with an UNAUTHORIZED ApiException when the user id is
 * zero or negative, and otherwise delegates to the injected TopicIFace. The write endpoints also
 * carry Shiro's @RequiresAuthentication, while the read endpoints rely only on the user id check.
 * Results are wrapped in ApiResult.success.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.PlateEntry;
import com.prilelor.boxes.iface.model.entry.TopicEntry;
import com.prilelor.boxes.iface.model.query.PlateQuery;
import com.prilelor.boxes.iface.model.query.TopicQuery;
import com.prilelor.boxes.iface.model.view.PlateView;
import com.prilelor.boxes.iface.model.view.TopicView;
import com.prilelor.boxes.iface.space.TopicIFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 话题管理接口
 */
@Api(tags = "话题服务(Api)")
@RestController
@RequestMapping("/api/www/discuss")
public class WwwTopicController {
    private static final Logger log = LoggerFactory.getLogger(WwwTopicController.class);

    /**
     * 话题服务
     */
    @Autowired
    private TopicIFace topicIFace;

    @ApiOperation(value = "创建板块")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "entry", value = "板块对象", dataTypeClass = PlateEntry.class)})
    @RequiresAuthentication
    @PostMapping("/plate/create")
    public ApiResult<?> createPlate(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestBody PlateEntry entry) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // A user id of 0 or below is treated as an expired session: the call stops with
        // UNAUTHORIZED and a log-in-again message before the body is even examined.
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // 基础校验
        Preconditions.checkArgument(Objects.nonNull(entry)
                && StringUtils.isNotBlank(entry.getTitle()), "版块名不能为空");

        // 更新参数
        entry.setAppId(appId);
        // Together with the line above, this replaces any appId and userId sent in the JSON body
        // with the resolved ones, so the service always receives the caller's scope. It runs after
        // the null check because entry may be null before it.
        entry.setUserId(userId);
        // The boolean from updatePlate becomes the data of a success result, so a false value
        // still yields ApiResult.success and clients must read the flag itself.
        boolean isOk = topicIFace.updatePlate(appId, entry);
        return ApiResult.success(isOk);
    }

    @ApiOperation(value = "创建话题")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "entry", value = "话题对象", dataTypeClass = TopicEntry.class)})
    @RequiresAuthentication
    @PostMapping("/topic/create")
    public ApiResult<?> createTopic(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestBody TopicEntry entry) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // Same session rule as for plates: a user id of 0 or less ends the request with
        // UNAUTHORIZED.
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // 基础校验
        Preconditions.checkArgument(Objects.nonNull(entry)
                && StringUtils.isNotBlank(entry.getTitle()), "参数错误");

        // 更新参数
        entry.setAppId(appId);
        // As with plates, the resolved appId and userId override the body. The title check above
        // fails with a generic parameter-error message rather than a topic-specific one.
        entry.setUserId(userId);
        boolean isOk = topicIFace.updateTopic(appId, entry);
        return ApiResult.success(isOk);
    }

    @ApiOperation(value = "查询板块")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "id", value = "板块编号", dataTypeClass = Long.class)})
    @GetMapping("/plate/queryById")
    public ApiResult<?> queryPlateById(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestParam(name = "id")long id) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // Reading a plate also requires a positive user id even though this endpoint has no
        // @RequiresAuthentication. The user id is then passed to the service along with the plate
        // id.
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        PlateView one = topicIFace.queryPlateMiniViewById(appId, id, userId);
        return ApiResult.success(one);
    }

    @ApiOperation(value = "推荐板块")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "query", value = "查询条件", dataTypeClass = PlateQuery.class),
        @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
        @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)})
    @GetMapping("/plate/querySuggest")
    public ApiResult<?> querySuggestPlate(
            @RequestParam(name = "appKey", required = false)String appKey,
            @ModelAttribute PlateQuery query,
            @RequestParam(name = "page", required = false,defaultValue = "1")int page,
            @RequestParam(name = "size", required = false,defaultValue = "15")int size) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // Spring builds query from the request parameters through @ModelAttribute, so it is not
        // null here. Setting appId afterwards replaces any appId the client put in the query
        // string.
        query.setAppId(appId);
        // page and size default to 1 and 15 and are passed on unchanged; for example, a request
        // with no paging parameters asks the service for page 1 with size 15.
        Pagination<PlateView> pagination = topicIFace.queryPlateMiniViewList(appId, query, userId, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation(value = "推荐话题")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "query", value = "查询条件", dataTypeClass = TopicQuery.class),
        @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
        @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)})
    @GetMapping("/topic/querySuggest")
    public ApiResult<?> querySuggestTopic(
            @RequestParam(name = "appKey", required = false)String appKey,
            @ModelAttribute TopicQuery query,
            @RequestParam(name = "page", required = false,defaultValue = "1")int page,
            @RequestParam(name = "size", required = false,defaultValue = "15")int size) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // Same flow as the plate suggestions: the resolved appId overwrites the bound one before
        // the paged query runs with defaults 1 and 15.
        query.setAppId(appId);
        Pagination<TopicView> pagination = topicIFace.queryTopicMiniViewList(appId, query, userId, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation(value = "查询话题")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "id", value = "话题编号", dataTypeClass = Long.class)})
    @GetMapping("/topic/queryById")
    public ApiResult<?> queryTopicById(
            @RequestParam(name = "appKey", required = false)String appKey,
            @RequestParam(name = "id")long id) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // Unlike the plate lookup, which asks for a mini view, a topic fetched by id comes back as
        // the full view from queryTopicFullViewById.
        TopicView one = topicIFace.queryTopicFullViewById(appId, id, userId);
        return ApiResult.success(one);
    }
}
