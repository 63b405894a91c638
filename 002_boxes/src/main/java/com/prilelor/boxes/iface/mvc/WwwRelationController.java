/*
 * Exposes REST endpoints under /api/www/relation/ for generic user relations on content items and
 * for friendships. Each handler gets the application id from the optional appKey and the current
 * user id through ScopeKey, validates its inputs with Preconditions, makes one call to
 * relationIFace or friendshipIFace, and wraps the result in ApiResult.success. The relation
 * endpoints resolve the path segments type and item by name to RelationTypeEnum and
 * RelationItemEnum. Every handler except isExisted rejects a non-positive user id with an
 * UNAUTHORIZED ApiException. The handlers keep no per-request state in the controller.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.prilelor.boxes.iface.model.view.FollowView;
import com.prilelor.boxes.iface.model.view.FriendView;
import com.prilelor.boxes.iface.space.FriendshipIFace;
import com.prilelor.boxes.iface.space.RelationIFace;
import com.spring.boxes.dollar.enums.RelationItemEnum;
import com.spring.boxes.dollar.enums.RelationTypeEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Relation关系服务控制层
 */
@Api(tags = {"关系服务(Api)"})
@RestController
@RequestMapping(value = "/api/www/relation/")
public class WwwRelationController {


    private static final Logger log = LoggerFactory.getLogger(WwwRelationController.class);

    // Handles the existence checks, creation and removal of type/item relations for the first
    // three endpoints.
    @Autowired
    private RelationIFace relationIFace;

    // Serves the friend add and remove calls and the paged friend and follow lists.
    @Autowired
    private FriendshipIFace friendshipIFace;

    // Answers whether the current user already holds the given relation to one target, and returns
    // a boolean success payload.
    @ApiOperation(value = "关系判断")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "关系类型: 收藏/点赞等", dataTypeClass = String.class),
            @ApiImplicitParam(name = "item", value = "数据类型: 资讯/文档/动态等", dataTypeClass = String.class),
            @ApiImplicitParam(name = "targetId", value = "数据编号", dataTypeClass = Long.class),
    })
    @GetMapping("/{type}/{item}/isExisted")
    public ApiResult<?> isExisted(@RequestParam(name = "appKey",required = false) String appKey,
                                  @PathVariable(name = "type") String type,
                                  @PathVariable(name = "item") String item,
                                  @RequestParam(name = "targetId") long targetId){

        // Both names are looked up before validation, and the nonNull checks below turn an
        // unresolved name into an IllegalArgumentException with the matching message.
        RelationTypeEnum typeEnum = RelationTypeEnum.Opt.INSTANCE().nameGet(type);
        RelationItemEnum itemEnum = RelationItemEnum.Opt.INSTANCE().nameGet(item);
        // appKey is optional, so ScopeKey.getAppId receives null when the parameter is omitted.
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        Preconditions.checkArgument(Objects.nonNull(typeEnum),"类型参数错误");
        Preconditions.checkArgument(Objects.nonNull(itemEnum),"主体参数错误");
        // Only a single positive id is accepted here, so targetId=0 or -5 fails. The write
        // endpoints take a list instead.
        Preconditions.checkArgument(targetId > 0 ,"无效的收藏编号");

        // 关系判断
        boolean isOk = relationIFace.isRelationExist(appId,typeEnum,itemEnum,targetId,userId);
        // The flag is returned as data, so a missing relation is still a success response that
        // holds false.
        return ApiResult.success(isOk);
    }



    // Adds one relation of the given type and item from the current user to every listed target in
    // a single service call. It is mapped to GET, so the ids travel as query parameters; for
    // example, targetIds=3,7 binds to [3, 7].
    @ApiOperation(value = "添加关系")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "关系类型: 收藏/点赞等", dataTypeClass = String.class),
            @ApiImplicitParam(name = "item", value = "数据类型: 资讯/文档/动态等", dataTypeClass = String.class),
            @ApiImplicitParam(name = "targetIds", value = "数据编号", dataTypeClass = List.class),
    })
    @RequiresAuthentication
    @GetMapping("/{type}/{item}/addRelation")
    public ApiResult<?> createRelation(@RequestParam(name = "appKey",required = false) String appKey,
                                       @PathVariable(name = "type") String type,
                                       @PathVariable(name = "item") String item,
                                       @RequestParam(name = "targetIds") List<Long> targetIds){

        RelationTypeEnum typeEnum = RelationTypeEnum.Opt.INSTANCE().nameGet(type);
        RelationItemEnum itemEnum = RelationItemEnum.Opt.INSTANCE().nameGet(item);
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // The session check runs before argument validation, so an expired session reports
        // UNAUTHORIZED even when type, item or ids are also invalid.
        if (userId <=0 ){
            throw  new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        Preconditions.checkArgument(Objects.nonNull(typeEnum),"类型参数错误");
        Preconditions.checkArgument(Objects.nonNull(itemEnum),"主体参数错误");
        // Only emptiness is checked. Duplicate or non-positive ids in a non-empty list are passed
        // to the service as given.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(targetIds) ,"无效的收藏编号");

        // 关系添加
        boolean isOk = relationIFace.createRelation(appId,typeEnum,itemEnum,targetIds,userId, Maps.newHashMap());
        // The boolean from createRelation is returned as the payload; that call receives a fresh
        // empty HashMap as its final argument.
        return ApiResult.success(isOk);
    }


    // Mirrors the add endpoint, with the same path variables and the same session and list checks,
    // but removes the relations for every listed target through relationIFace.removeRelation.
    @ApiOperation(value = "移除关系")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "关系类型: 收藏/点赞等", dataTypeClass = String.class),
            @ApiImplicitParam(name = "item", value = "数据类型: 资讯/文档/动态等", dataTypeClass = String.class),
            @ApiImplicitParam(name = "targetIds", value = "数据编号", dataTypeClass = List.class),
    })
    @RequiresAuthentication
    @GetMapping("/{type}/{item}/removeRelation")
    public ApiResult<?> removeRelation(@RequestParam(name = "appKey",required = false) String appKey,
                                       @PathVariable(name = "type") String type,
                                       @PathVariable(name = "item") String item,
                                       @RequestParam(name = "targetIds") List<Long> targetIds){

        RelationTypeEnum typeEnum = RelationTypeEnum.Opt.INSTANCE().nameGet(type);
        RelationItemEnum itemEnum = RelationItemEnum.Opt.INSTANCE().nameGet(item);
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if (userId <=0 ){
            throw  new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        Preconditions.checkArgument(Objects.nonNull(typeEnum),"类型参数错误");
        Preconditions.checkArgument(Objects.nonNull(itemEnum),"主体参数错误");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(targetIds) ,"无效的收藏编号");

        // 关系移除
        boolean isOk = relationIFace.removeRelation(appId,typeEnum,itemEnum,targetIds,userId);
        return ApiResult.success(isOk);
    }


    // Makes the current user friends with each listed user id in one friendshipIFace.createFriend
    // call. It is a POST, but friendIds comes from request parameters, not from a JSON body.
    @ApiOperation(value = "添加好友")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "friendIds", value = "用户编号", dataTypeClass = List.class),
    })
    @RequiresAuthentication
    @PostMapping("/friendship/createFriend")
    public ApiResult<?> friendCreate(@RequestParam(name = "appKey",required = false) String appKey,
                                       @RequestParam(name = "friendIds") List<Long> friendIds){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if (userId <=0 ){
            throw  new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        // Only emptiness is checked, so repeated ids, or an id equal to the caller's own, reach
        // the service unchanged.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(friendIds) ,"无效的用户编号");

        // 好友关系添加
        boolean isOk = friendshipIFace.createFriend(appId,userId,friendIds);
        return ApiResult.success(isOk);
    }


    // Removes the friendship between the current user and every listed id through
    // friendshipIFace.deleteFriend, with the same session and non-empty checks as friendCreate.
    @ApiOperation(value = "移除好友")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "friendIds", value = "用户编号", dataTypeClass = List.class),
    })
    @RequiresAuthentication
    @PostMapping("/friendship/removeFriend")
    public ApiResult<?> friendRemove(@RequestParam(name = "appKey",required = false) String appKey,
                                       @RequestParam(name = "friendIds") List<Long> friendIds){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if (userId <=0 ){
            throw  new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(friendIds) ,"无效的用户编号");

        // 好友关系删除
        boolean isOk = friendshipIFace.deleteFriend(appId,userId,friendIds);
        return ApiResult.success(isOk);
    }


    // Returns one page of the current user's friends as Pagination<FriendView>. When omitted, page
    // defaults to 1 and size to 15.
    @ApiOperation(value = "好友列表")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @RequiresAuthentication
    @PostMapping("/friendship/queryFriendList")
    public ApiResult<?> queryFriendList(@RequestParam(name = "appKey",required = false) String appKey,
                                     @RequestParam(name = "page",required = false,defaultValue = "1") int page,
                                     @RequestParam(name = "size",required = false,defaultValue = "15") int size){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if (userId <=0 ){
            throw  new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // 获取好友列表
        Pagination<FriendView> pagination = friendshipIFace.getFriendList(appId,userId,page,size);
        // page and size are passed to the service unchanged, so values such as page=0 or size=-1
        // are not rejected at this layer.
        return ApiResult.success(pagination);
    }


    // Uses the same paging defaults and session check as queryFriendList, but reads getFollowList
    // and returns Pagination<FollowView>.
    @ApiOperation(value = "粉丝列表")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class),
    })
    @RequiresAuthentication
    @PostMapping("/friendship/queryFollowList")
    public ApiResult<?> queryFollowList(@RequestParam(name = "appKey",required = false) String appKey,
                                     @RequestParam(name = "page",required = false,defaultValue = "1") int page,
                                     @RequestParam(name = "size",required = false,defaultValue = "15") int size){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if (userId <=0 ){
            throw  new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }

        // 获取粉丝列表
        Pagination<FollowView> pagination = friendshipIFace.getFollowList(appId,userId,page,size);
        return ApiResult.success(pagination);
    }

}
