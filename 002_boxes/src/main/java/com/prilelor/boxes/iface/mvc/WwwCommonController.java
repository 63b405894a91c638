/*
 * Exposes the public common endpoints under /api/www/common/: FAQ lists and pages, treaty lookups
 * by one or many ids, feedback submission and an ad placement lookup. Each handler first turns the
 * optional appKey into an app id with ScopeKey.getAppId. It then passes that id with the request
 * values to one of four injected services and wraps whatever comes back in ApiResult.success. The
 * handlers share no state beyond those injected service fields, so no call order is needed. The
 * feedback and ad handlers also read the current user id from ScopeKey.getUserId.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.prilelor.boxes.iface.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.model.view.AdPlaceView;
import com.prilelor.boxes.iface.model.view.FaqView;
import com.prilelor.boxes.iface.model.view.TreatyView;
import com.prilelor.boxes.iface.space.AdIFace;
import com.prilelor.boxes.iface.space.FaqIFace;
import com.prilelor.boxes.iface.space.FeedbackIFace;
import com.prilelor.boxes.iface.space.TreatyFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "通用服务(Api)")
@RestController
@RequestMapping("/api/www/common/")
public class WwwCommonController {

    private static final Logger log = LoggerFactory.getLogger(WwwCommonController.class);

    /**
     * The service fields are filled by Spring field injection, so they stay null if the controller
     * is created with new outside the container.
     */
    @Autowired
    private AdIFace adIFace;
    @Autowired
    private FaqIFace faqIFace;
    @Autowired
    private TreatyFace treatyFace;
    @Autowired
    private FeedbackIFace feedbackIFace;

    @ApiOperation("站内帮助(列表)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "帮助文档分类", dataTypeClass = String.class),
    })
    @GetMapping("/faq/queryTypeList")
    public ApiResult<?> queryFaqTypeList(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "type", required = false) List<Integer> type) {
        // type is optional, so null reaches queryFaqMap when the parameter is absent; the returned
        // map of Integer keys to FaqView lists is passed through unchanged.
        long appId = ScopeKey.getAppId(appKey);
        Map<Integer, List<FaqView>> listMap = faqIFace.queryFaqMap(appId, type);
        return ApiResult.success(listMap);
    }

    @ApiOperation("站内帮助(分页)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "帮助文档分类", dataTypeClass = String.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @GetMapping("/faq/queryTypePage")
    public ApiResult<?> queryFaqTypePage(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "type", required = false) List<Integer> type,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // When page or size is missing, Spring binds the defaults, so a bare request asks faqIFace
        // for page 1 with 15 rows; a non-numeric value fails binding before this line runs.
        long appId = ScopeKey.getAppId(appKey);
        Pagination<FaqView> pagination = faqIFace.queryFaqList(appId, type, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation("站内协议(单个)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "协议编号", dataTypeClass = Long.class),
    })
    @GetMapping("/treaty/queryById")
    public ApiResult<?> queryTreatyById(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "id") long id) {
        // id is required and primitive, so a missing or non-numeric id is rejected during binding;
        // whatever the service returns, null included, goes to ApiResult.success.
        long appId = ScopeKey.getAppId(appKey);
        TreatyView one = treatyFace.queryViewById(appId, id);
        return ApiResult.success(one);
    }

    @ApiOperation("站内协议(批量)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "ids", value = "协议编号", dataTypeClass = List.class),
    })
    @GetMapping("/treaty/queryByIds")
    public ApiResult<?> queryTreatyByIds(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "ids") List<Long> ids) {
        // ids binds from repeated ids parameters or from a comma-separated value through Spring's
        // conversion, so ids=3,7 gives [3, 7] for the batch lookup.
        long appId = ScopeKey.getAppId(appKey);
        List<TreatyView> list = treatyFace.queryViewByIds(appId, ids);
        return ApiResult.success(list);
    }

    @ApiOperation("用户反馈")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "entry", value = "协议编号", dataTypeClass = FeedbackEntry.class),
    })
    @PostMapping("/feedback/publish")
    public ApiResult<?> createFeedback(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestBody FeedbackEntry entry) {
        // appId is resolved before the body checks, so appKey handling runs even when the entry is
        // then rejected.
        long appId = ScopeKey.getAppId(appKey);
        // checkArgument throws IllegalArgumentException with the given message, so a null body or
        // an introduce that fails StringUtils.isNotBlank stops the request before any user id is
        // read or anything is stored.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getIntroduce()), "反馈内容不能为空");
        long userId = ScopeKey.getUserId();
        // The server-side appId and userId overwrite whatever the client sent in those fields of
        // the body, so the feedback is tied to the resolved app and the current user.
        entry.setAppId(appId);
        entry.setUserId(userId);
        // The boolean from createFeedback is the payload itself, so a false result is still sent
        // through ApiResult.success.
        boolean isOk = feedbackIFace.createFeedback(appId, entry);
        return ApiResult.success(isOk);
    }

    @ApiOperation(
            value = "广告资源",
            notes = "Banner, 挂件, 广告")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "资源位编号", dataTypeClass = Long.class),
    })
    @GetMapping("/adResource/queryById")
    public ApiResult<?> queryAdBoxedView(
            @RequestParam(name = "appKey", required = false) String appKey,
            @RequestParam(name = "id")long id) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // ImmutableMap.of rejects null keys and values, but both values here are autoboxed
        // primitive longs, so the context always holds exactly the userId and appId entries.
        Map<String, Object> context = ImmutableMap.of("userId", userId, "appId", appId);
        AdPlaceView one = adIFace.queryDisplayPlaceView(appId, id, context);
        return ApiResult.success(one);
    }
}
