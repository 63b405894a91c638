/*
 * Publishes REST endpoints under /api/www/common/ for help articles, agreements, user feedback and
 * ad placements, each delegating to an injected interface bean. Every handler first turns the
 * optional appKey into an application id through ScopeKey and passes that id to its interface
 * call; the feedback and ad handlers also read the user id from ScopeKey. Results of any type are
 * wrapped by ApiResult.success, and feedback input is checked with Guava Preconditions, which
 * throw IllegalArgumentException on failure.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.prilelor.boxes.iface.neubla.iface.AdIFace;
import com.prilelor.boxes.iface.neubla.iface.FaqIFace;
import com.prilelor.boxes.iface.neubla.iface.FeedbackIFace;
import com.prilelor.boxes.iface.neubla.iface.TreatyFace;
import com.prilelor.boxes.iface.neubla.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.neubla.model.view.AdPlaceView;
import com.prilelor.boxes.iface.neubla.model.view.FaqView;
import com.prilelor.boxes.iface.neubla.model.view.TreatyView;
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
     * Field-injected by Spring; these four interfaces hold the lookup and write logic, while the
     * controller binds parameters, checks feedback input and wraps results.
     */
    @Autowired
    private AdIFace adIFace;
    @Autowired
    private FaqIFace faqIFace;
    @Autowired
    private TreatyFace treatyFace;
    @Autowired
    private FeedbackIFace feedbackIFace;

    /**
     * 查询站内帮助(列表)
     */
    @ApiOperation(value = "站内帮助(列表)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value="应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value="帮助文档分类", dataTypeClass = String.class)
    })
    @GetMapping("/faq/queryTypeList")
    public ApiResult<?> queryFaqTypeList(@RequestParam(name = "appKey", required = false) String appKey,
                                         @RequestParam(name = "type", required = false) List<Integer> type) {
        // appKey is optional, so it may be null when passed to ScopeKey.getAppId.
        long appId = ScopeKey.getAppId(appKey);
        // type binds from repeated or comma-separated values, e.g. type=1,2 becomes [1, 2];
        // without it the list is null and is passed on as null.
        Map<Integer, List<FaqView>> listMap = faqIFace.queryFaqMap(appId, type);
        return ApiResult.success(listMap);
    }

    /**
     * 查询站内帮助(分页)
     */
    @ApiOperation(value = "站内帮助(分页)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value="应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value="帮助文档分类", dataTypeClass = String.class),
            @ApiImplicitParam(name = "page", value="页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value="数量", dataTypeClass = Integer.class)
    })
    @GetMapping("/faq/queryTypePage")
    public ApiResult<?> queryFaqTypePage(@RequestParam(name = "appKey", required = false) String appKey,
                                         @RequestParam(name = "type", required = false) List<Integer> type,
                                         @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                         @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // page and size are primitives with defaults 1 and 15, so omitting them passes page 1 and
        // size 15 to queryFaqList; a non-numeric value fails Spring's conversion before the method
        // runs.
        long appId = ScopeKey.getAppId(appKey);
        Pagination<FaqView> pagination = faqIFace.queryFaqList(appId, type, page, size);
        return ApiResult.success(pagination);
    }

    /**
     * 查询站内协议(单个)
     */
    @ApiOperation(value = "站内协议(单个)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value="应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value="协议编号", dataTypeClass = Long.class)
    })
    @GetMapping("/treaty/queryById")
    public ApiResult<?> queryTreatyById(@RequestParam(name = "appKey", required = false) String appKey,
                                        @RequestParam(name = "id") long id) {
        // id is required and primitive, so a request without it is rejected by Spring with a
        // missing-parameter error before this runs.
        long appId = ScopeKey.getAppId(appKey);
        TreatyView one = treatyFace.queryViewById(appId, id);
        return ApiResult.success(one);
    }

    /**
     * 查询站内协议(批量)
     */
    @ApiOperation(value = "站内协议(批量)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value="应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "ids", value="协议编号", dataTypeClass = List.class)
    })
    @GetMapping("/treaty/queryByIds")
    public ApiResult<?> queryTreatyByIds(@RequestParam(name = "appKey", required = false) String appKey,
                                         @RequestParam(name = "ids") List<Long> ids) {
        // ids accepts a comma-separated or repeated parameter, e.g. ids=4,9 gives [4, 9].
        long appId = ScopeKey.getAppId(appKey);
        List<TreatyView> list = treatyFace.queryViewByIds(appId, ids);
        return ApiResult.success(list);
    }

    /**
     * 创建用户反馈
     */
    @ApiOperation(value = "用户反馈")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value="应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "entry", value="协议编号", dataTypeClass = FeedbackEntry.class)
    })
    @PostMapping("/feedback/publish")
    public ApiResult<?> createFeedback(@RequestParam(name = "appKey", required = false) String appKey,
                                        @RequestBody FeedbackEntry entry) {
        long appId = ScopeKey.getAppId(appKey);
        // Validation runs after appId is resolved, so ScopeKey.getAppId is called even for a
        // request that is then rejected; a failed check throws IllegalArgumentException with the
        // given message.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getIntroduce()), "反馈内容不能为空");
        // The user id comes from ScopeKey, not the request body, and both ids are then written
        // onto entry, overwriting any values the client sent before the entry reaches
        // createFeedback.
        long userId = ScopeKey.getUserId();
        entry.setAppId(appId);
        entry.setUserId(userId);
        // The boolean from createFeedback becomes the success payload, so a false result still
        // comes back inside ApiResult.success.
        boolean isOk = feedbackIFace.createFeedback(appId, entry);
        return ApiResult.success(isOk);
    }

    /**
     * 广告资源
     */
    @ApiOperation(value = "广告资源", notes = "Banner, 挂件, 广告")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value="应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value="资源位编号", dataTypeClass = Long.class)
    })
    @GetMapping("/adResource/queryById")
    public ApiResult<?> queryAdBoxedView(@RequestParam(name = "appKey", required = false) String appKey,
                                       @RequestParam(name = "id") long id) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // ImmutableMap.of rejects null values, which cannot occur here because both ids are
        // primitives boxed on insertion; the map is read-only for adIFace.
        Map<String, Object> context = ImmutableMap.of("userId", userId, "appId", appId);
        AdPlaceView one = adIFace.queryDisplayPlaceView(appId, id, context);
        return ApiResult.success(one);
    }

}
