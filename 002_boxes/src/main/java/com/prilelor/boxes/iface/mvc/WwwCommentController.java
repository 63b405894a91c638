/*
 * Handles comments attached to a source item identified by a type name and a sourceId. Create and
 * delete carry @RequiresAuthentication and also reject a non-positive user id from ScopeKey. The
 * two list endpoints have neither check and pass the current user id to the interface as ScopeKey
 * returns it. Every endpoint maps the type path segment to a RelationItemEnum and hands its
 * numeric value to CommentIFace, together with the app id from the optional appKey. Top-level
 * comments and the replies under one comment are paged separately, with page defaulting to 1 and
 * size to 15.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.CommentEntry;
import com.prilelor.boxes.iface.model.view.CommentView;
import com.prilelor.boxes.iface.space.CommentIFace;
import com.spring.boxes.dollar.enums.RelationItemEnum;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "评论服务(Api)")
@RestController
@RequestMapping("/api/www/comment")
public class WwwCommentController {

    private static final Logger log = LoggerFactory.getLogger(WwwCommentController.class);

    /**
     * Comment backend; all calls receive the enum's numeric value, not the type name from the
     * path.
     */
    @Autowired
    private CommentIFace commentIFace;

    @ApiOperation(value = "发布评论", notes = "/api/www/comment/plate/1/publish")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "type", value = "评论类型", dataTypeClass = String.class),
        @ApiImplicitParam(name = "entry", value = "评论内容", dataTypeClass = CommentEntry.class)
    })
    @RequiresAuthentication
    @PostMapping("/{type}/{sourceId}/create")
    public ApiResult<?> createComment (
        @RequestParam(name = "appKey", required = false) String appKey,
        @PathVariable(name = "type") String type,
        @PathVariable(name = "sourceId") long sourceId,
        @RequestBody CommentEntry entry
    ) {
        // Resolved before any check, so a request with an unknown type and a non-positive user id
        // reports UNAUTHORIZED, not 参数错误.
        RelationItemEnum commentType = RelationItemEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // 用户
        if (userId <= 0) {
            // A user id of zero or below ends the request with an UNAUTHORIZED ApiException before
            // any parameter is validated.
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        // 参数
        Preconditions.checkArgument(Objects.nonNull(commentType), "参数错误");
        // Both the body and its content must be present; an empty content string still passes this
        // check.
        Preconditions.checkArgument(Objects.nonNull(entry) && Objects.nonNull(entry.getContent()), "评论内容为空");
        // These setters run only after validation and overwrite any app id, user id, source id or
        // type sent in the body. For example, a body claiming userId 99 sent by user 7 is stored
        // with 7.
        entry.setAppId(appId);
        entry.setUserId(userId);
        entry.setSourceId(sourceId);
        // The stored type is the enum's numeric value from getValue().
        entry.setType(commentType.getValue());

        // The boolean from the backend becomes the response payload as is.
        boolean isOk = this.commentIFace.createComment(appId, entry);

        return ApiResult.success(isOk);
    }

    @ApiOperation(value = "删除评论", notes = "/api/www/comment/plate/1/delete")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "type", value = "评论类型", dataTypeClass = String.class),
        @ApiImplicitParam(name = "sourceId", value = "评论主体编号", dataTypeClass = Long.class),
        @ApiImplicitParam(name = "id", value = "评论内容编号", dataTypeClass = Long.class)
    })
    @RequiresAuthentication
    @GetMapping("/{type}/{sourceId}/delete")
    public ApiResult<?> publishComment(
        @RequestParam(name = "appKey", required = false) String appKey,
        @PathVariable(name = "type") String type,
        @PathVariable(name = "sourceId") long sourceId,
        @RequestParam(name = "id") long commentId
    ) {

        // Follows the same order as createComment: resolve, require a positive user id, then
        // validate.
        RelationItemEnum commentType = RelationItemEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // 用户
        if (userId <= 0) {
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        // 参数
        Preconditions.checkArgument(Objects.nonNull(commentType), "参数错误");
        // Both ids must be above zero; for example sourceId 5 with id 0 fails with 参数错误.
        Preconditions.checkArgument(sourceId > 0 && commentId > 0, "参数错误");

        // The caller's user id goes along with the app, type, source and comment ids for the
        // backend to use in the deletion.
        boolean isOk = this.commentIFace.deleteComment(appId, commentType.getValue(), sourceId, commentId, userId);

        return ApiResult.success(isOk);
    }

    @ApiOperation(value = "查询评论", notes = "/api/www/comment/plate/comment/1/queryList")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "type", value = "评论类型", dataTypeClass = String.class),
        @ApiImplicitParam(name = "sourceId", value = "评论主体编号", dataTypeClass = Long.class),
        @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
        @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)
    })
    @GetMapping("/{type}/{sourceId}/queryList")
    public ApiResult<?> getCommentList(
        @RequestParam(name = "appKey", required = false) String appKey,
        @PathVariable(name = "type") String type,
        @PathVariable(name = "sourceId") long sourceId,
        @RequestParam(name = "page", required = false, defaultValue = "1") int page,
        @RequestParam(name = "size", required = false, defaultValue = "15") int size
    ) {
        RelationItemEnum commentType = RelationItemEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);
        // The user id is not checked on this public endpoint; it goes to the query even when no
        // one is signed in.
        long userId = ScopeKey.getUserId();

        // 参数
        Preconditions.checkArgument(Objects.nonNull(commentType), "参数错误");
        // Only the type and sourceId are validated; page and size reach the backend as given,
        // defaulting to 1 and 15.
        Preconditions.checkArgument(sourceId > 0, "无效的评论编号");
        // 评论列表
        Pagination<CommentView> pagination = this.commentIFace.queryCommentView(appId, sourceId, commentType.getValue(), userId, page, size);

        // The Pagination object is returned inside ApiResult.success.
        return ApiResult.success(pagination);
    }

    @ApiOperation(value = "查询回复", notes = "/api/www/comment/plate/comment/1/15/queryList")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "type", value = "评论类型", dataTypeClass = String.class),
        @ApiImplicitParam(name = "sourceId", value = "评论主体编号", dataTypeClass = Long.class),
        @ApiImplicitParam(name = "repliedId", value = "主回复评论编号", dataTypeClass = Long.class),
        @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
        @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)
    })
    @GetMapping("/{type}/{sourceId}/{repliedId}/queryList")
    public ApiResult<?> getCommentRepliedList(
        @RequestParam(name = "appKey", required = false) String appKey,
        @PathVariable(name = "type") String type,
        @PathVariable(name = "sourceId") long sourceId,
        @PathVariable(name = "repliedId") long repliedId,
        @RequestParam(name = "page", required = false, defaultValue = "1") int page,
        @RequestParam(name = "size", required = false, defaultValue = "15") int size
    ) {
        // Same inputs as getCommentList plus repliedId, the comment whose replies are paged.
        RelationItemEnum commentType = RelationItemEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // 参数
        Preconditions.checkArgument(Objects.nonNull(commentType), "参数错误");
        Preconditions.checkArgument(sourceId > 0, "无效的评论编号");
        // sourceId is checked before repliedId, so when both are zero the message is 无效的评论编号.
        Preconditions.checkArgument(repliedId > 0, "无效的回复编号");
        // 回复列表
        Pagination<CommentView> pagination = this.commentIFace.queryRepliedView(
            appId,
            sourceId,
            commentType.getValue(),
            repliedId,
            userId,
            page,
            size
        );

        // The page of replies comes back in the same Pagination form as top-level comments.
        return ApiResult.success(pagination);
    }



}
