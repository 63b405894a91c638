/*
 * Serves moment (post) endpoints under /api/www/moment/, turning HTTP parameters into calls on
 * MomentIFace and wrapping each result in ApiResult.success. Every handler first resolves an app
 * id from the optional appKey and a user id through ScopeKey. Create, delete, the personal list
 * and the detail lookup then reject a user id of zero or below with UNAUTHORIZED, before checking
 * their arguments with Guava Preconditions. A failed check throws IllegalArgumentException
 * carrying the given message. List handlers pass page, size and the type codes straight through
 * and return a Pagination of MomentView.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.MomentEntry;
import com.prilelor.boxes.iface.model.view.MomentView;
import com.prilelor.boxes.iface.space.MomentIFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.MomentTypeEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.GeoPoint;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 动态服务
 * @Title WwwMomentController
 * @Package com.prilelor.boxes.iface.mvc
 * @Description
 * 1) www 动态服务, 提供动态发布、删除、推荐动态、附近动态、话题动态、个人动态等相关业务
 */
@Api(tags = "动态服务(Api)")
@RestController
@RequestMapping("/api/www/moment/")
public class WwwMomentController {

    private final static Logger log = LoggerFactory.getLogger(WwwMomentController.class);

    /**
     * All moment logic lives behind this interface; the controller only resolves scope, validates
     * and forwards.
     */
    @Autowired
    private MomentIFace momentIFace;

    /**
     * 发布动态
     * @param appKey
     * @param entry
     * @return
     */
    @ApiOperation(value = "发布动态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "entry", value = "动态内容", dataTypeClass = MomentEntry.class),
    })
    @RequiresAuthentication
    @PostMapping("/create")
    public ApiResult<?> createMoment(@RequestParam(name = "appKey", required = false) String appKey,
                                     @RequestBody MomentEntry entry){
        // appKey is optional, so a null value reaches ScopeKey, which decides how it maps to an
        // app id.
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // This runs before the body check, so an expired session gets UNAUTHORIZED even when the
        // content is also blank.
        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED,"会话过期，请重新登录");
        }

        // A null body and a blank content such as "   " both fail here; nonNull short-circuits, so
        // getContent is never called on null.
        Preconditions.checkArgument(Objects.nonNull(entry)
                && StringUtils.isNotBlank(entry.getContent()),"动态内容为空");

        // Any appId or userId sent in the JSON body is overwritten with the resolved values before
        // the entry is passed on.
        entry.setAppId(appId);
        entry.setUserId(userId);
        // A false from the interface is still returned as a success response whose payload is
        // false.
        boolean isOk = momentIFace.createMoment(appId,userId,entry);
        return ApiResult.success(isOk);
    }

    /**
     * 删除动态
     * @param appKey
     * @param id
     * @return
     */
    @ApiOperation(value = "删除动态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "动态编号", dataTypeClass = Long.class)
    })
    @RequiresAuthentication
    @PostMapping("/delete")
    public ApiResult<?> deleteMoment(@RequestParam(name = "appKey", required = false) String appKey,
                                     @RequestParam(name = "id")long id){
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED,"会话过期，请重新登录");
        }

        // id is a required long, so a missing or non-numeric value already fails at binding; this
        // check rejects 0 and negative ids.
        Preconditions.checkArgument(id > 0,"无效评论编号");

        // The session user id is forwarded with the moment id; any ownership rule is applied
        // inside MomentIFace.
        boolean isOk = momentIFace.deleteMoment(appId,userId,id);
        return ApiResult.success(isOk);
    }

    /**
     * 热门动态
     * @param appKey
     * @param type
     * @param page
     * @param size
     * @return
     */
    @ApiOperation(value = "热门动态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "动态类型", dataTypeClass = List.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @GetMapping("/querySuggest")
    public ApiResult<?> querySuggest(@RequestParam(name = "appKey", required = false) String appKey,
                                     @RequestParam(name = "type", required = false, defaultValue = "1") List<Integer> type,
                                     @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                     @RequestParam(name = "size", required = false, defaultValue = "15") int size){
        long appId = ScopeKey.getAppId(appKey);
        // This handler has no session check, so the call goes ahead with whatever user id ScopeKey
        // yields for an anonymous caller.
        long userId = ScopeKey.getUserId();

        // type binds from repeated or comma-separated parameters, for example ?type=1&type=2 gives
        // [1, 2]; when omitted it becomes [1].
        Pagination<MomentView> pagination = momentIFace.queryNewestMomentList(appId,userId,type,page,size);
        return ApiResult.success(pagination);
    }

    /**
     * 附近动态
     * @param appKey
     * @param lat
     * @param lon
     * @param type
     * @param page
     * @param size
     * @return
     */
    @ApiOperation(value = "附近动态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "动态类型", dataTypeClass = List.class),
            @ApiImplicitParam(name = "lat", value = "维度", dataTypeClass = Double.class),
            @ApiImplicitParam(name = "lon", value = "精度", dataTypeClass = Double.class),
            @ApiImplicitParam(name = "distance", value = "附近范围", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "动态类型", dataTypeClass = List.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @GetMapping("/queryNearby")
    public ApiResult<?> queryNearby(@RequestParam(name = "appKey", required = false) String appKey,
                                    @RequestParam(name = "lat")double lat,
                                    @RequestParam(name = "lon")double lon,
                                    @RequestParam(name = "type", required = false, defaultValue = "1") List<Integer> type,
                                    @RequestParam(name = "distance", required = false, defaultValue = "10km") String distance,
                                    @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                    @RequestParam(name = "size", required = false, defaultValue = "15") int size){

        // Like querySuggest, this handler needs no authentication.
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // Coordinates may be negative, but a 0,0 pair from an unresolved location is
        // rejected with 地理位置定位失败 before any query runs.
        Preconditions.checkArgument(lat != 0 || lon != 0,"地理位置定位失败");

        // distance is forwarded as the raw string, such as the default "10km", without parsing
        // here; lat and lon go into GeoPoint in that order.
        Pagination<MomentView> pagination = momentIFace.queryNearbyMomentList(appId,userId,new GeoPoint(lat,lon),distance,type,page,size);
        return ApiResult.success(pagination);
    }

    /**
     * 话题动态
     * @param appKey
     * @param topicId
     * @param type
     * @param page
     * @param size
     * @return
     */
    @ApiOperation(value = "话题动态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "动态类型", dataTypeClass = List.class),
            @ApiImplicitParam(name = "topicId", value = "话题编号", dataTypeClass = Long.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @GetMapping("/queryTopic")
    public ApiResult<?> queryNearby(@RequestParam(name = "appKey", required = false) String appKey,
                                    @RequestParam(name = "topicId")long topicId,
                                    @RequestParam(name = "type", required = false, defaultValue = "1") List<Integer> type,
                                    @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                    @RequestParam(name = "size", required = false, defaultValue = "15") int size){
        // This method shares the Java name queryNearby with the nearby handler. It is a separate
        // overload routed by /queryTopic, so renaming it does not change the URL.
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // topicId is not range-checked here, so 0 or a negative id is passed on to MomentIFace as
        // given.
        Pagination<MomentView> pagination = momentIFace.queryTopicMomentList(appId,userId,topicId, type,page,size);
        return ApiResult.success(pagination);
    }

    /**
     * 个人动态
     * @param appKey
     * @param page
     * @param size
     * @return
     */
    @ApiOperation(value = "个人动态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @RequiresAuthentication
    @GetMapping("/queryMyself")
    public ApiResult<?> queryMyself(@RequestParam(name = "appKey", required = false) String appKey,
                                    @RequestParam(name = "page", required = false, defaultValue = "1")int page,
                                    @RequestParam(name = "size", required = false, defaultValue = "15")int size){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // The annotation already requires a login; this also rejects a session whose resolved user
        // id is not positive.
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED,"会话过期，请重新登录");
        }

        // The type filter does not come from the request: every value reported by
        // MomentTypeEnum.Opt is used, so the personal list is not narrowed by type.
        List<Integer> type = MomentTypeEnum.Opt.INSTANCE().allValues();

        // userId acts both as the caller and as the person whose moments are listed.
        Pagination<MomentView> pagination = momentIFace.queryPersonMomentList(appId,userId, type,page,size);
        return ApiResult.success(pagination);
    }

    /**
     * 动态详情
     * @param appKey
     * @param id
     * @return
     */
    @ApiOperation(value = "动态详情")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "动态编号", dataTypeClass = Long.class),
    })
    @GetMapping("/queryById")
    public ApiResult<?> queryMomentById(@RequestParam(name = "appKey", required = false) String appKey,
                                        @RequestParam(name = "id")long id){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // Unlike the list handlers, viewing one moment needs a resolved user even though no
        // @RequiresAuthentication is present.
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED,"会话过期，请重新登录");
        }

        Preconditions.checkArgument(id > 0,"无效评论编号");

        // The argument order here is appId, id, userId, unlike create and delete, which put userId
        // before the id.
        MomentView one = momentIFace.queryMomentById(appId,id,userId);
        return ApiResult.success(one);
    }

}
