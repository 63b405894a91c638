/*
 * Creates, pages and soft-deletes comments attached to a source, identified by an app id, a source
 * id and a type. A top-level comment has `repliedRootId` 0, and a reply carries its root comment's
 * id. The paged queries use one condition builder to pick enabled rows and collect their distinct
 * ids. They then hand those ids with the viewer's userId to `DataTemplate`, which builds the
 * returned views, while page totals come from the database query. Deletion disables the comment
 * and every enabled comment whose root id equals it.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.CommentEntry;
import com.prilelor.boxes.iface.model.view.CommentView;
import com.prilelor.boxes.iface.space.CommentIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Comment;
import com.prilelor.boxes.mould.nebula.service.ICommentService;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class CommentIFaceImpl implements CommentIFace {

    private static final Logger log = LoggerFactory.getLogger(CommentIFaceImpl.class);

    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private ICommentService commentService;

    @Override
    public Pagination<CommentView> queryCommentView(long appId, long sourceId, int type, long userId, int page, int size) {
        //query by condition
        LambdaQueryWrapper<Comment> wp = this.toQueryWrapper(appId, sourceId, type, 0L);
        Pagination<Comment> pagination = commentService.selectPagination(new Page<>(page, size), wp);
        List<Comment> comments = PaginationPlus.items(pagination);
        // Only distinct ids reach `DataTemplate`, and the page metadata is copied unchanged from
        // the database page.
        List<Long> commentIds = MoreStream.toListWithDistinct(comments, Comment::getId);
        return new Pagination<>(this.queryCommentView(appId, commentIds, userId),
                pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public Pagination<CommentView> queryRepliedView(long appId, long sourceId, int type, long repliedRootId, long userId, int page, int size) {
        //query by condition
        LambdaQueryWrapper<Comment> wp = this.toQueryWrapper(appId, sourceId, type, repliedRootId);
        Pagination<Comment> pagination = commentService.selectPagination(new Page<>(page, size), wp);
        List<Comment> comments = PaginationPlus.items(pagination);
        List<Long> commentIds = MoreStream.toListWithDistinct(comments, Comment::getId);
        return new Pagination<>(this.queryRepliedView(appId, commentIds, userId),
                pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public boolean createComment(long appId, CommentEntry entry) {
        // Rejects a null entry, a missing content text, or any id or type that is not positive,
        // throwing `IllegalArgumentException`.
        if (Objects.isNull(entry) || appId <= 0L || entry.getSourceId() <= 0L
                || entry.getType() <= 0 || entry.getUserId() <= 0L
                || StringUtils.isBlank(entry.getContent())) {
            throw new IllegalArgumentException("参数错误");
        }
        Comment comment = new Comment();
        LocalDateTime now = LocalDateTime.now();
        comment.setAppId(appId);
        // A new 32-character id from `IdWorker` is stored as the comment uuid.
        comment.setUuid(IdWorker.get32UUID());
        comment.setEnabled(EnableEnum.ENABLED.getValue());
        comment.setCreateTime(now);
        comment.setUpdateTime(now);
        comment.setSort(1);
        //data
        comment.setUserIp(entry.getUserIp());
        comment.setUserId(entry.getUserId());
        comment.setSourceId(entry.getSourceId());
        // Negative reply ids are clamped to 0, so a negative root id stores the comment as
        // top-level.
        comment.setRepliedId(Math.max(entry.getRepliedId(), 0L));
        comment.setRepliedRootId(Math.max(entry.getRepliedRootId(), 0L));
        comment.setRepliedTo(Math.max(entry.getRepliedTo(), 0L));
        comment.setType(Math.max(entry.getType(), 0));
        comment.setContent(entry.getContent());
        return commentService.save(comment);
    }

    @Override
    public boolean createComment(long appId, int type, long sourceId, long userId,
                                 long repliedRootId, long repliedId, long repliedTo,
                                 String content, String userIp) {
        // Packs the loose arguments into an entry and reuses the checks and defaults of the
        // entry-based overload.
        CommentEntry entry = new CommentEntry();
        entry.setAppId(appId);
        entry.setType(type);
        entry.setSourceId(sourceId);
        entry.setUserId(userId);
        entry.setContent(content);
        entry.setRepliedId(repliedId);
        entry.setRepliedRootId(repliedRootId);
        entry.setRepliedTo(repliedTo);
        entry.setUserIp(userIp);
        return this.createComment(appId, entry);
    }

    @Override
    public boolean deleteComment(long appId, int type, long sourceId, long commentId, long userId) {
        // Type is not checked here; a type of zero or less drops the type condition when replies
        // are looked up.
        if (appId <= 0L || commentId <= 0L || userId <= 0L || sourceId <= 0L) {
            throw new IllegalArgumentException("参数错误");
        }
        Comment comment = commentService.getById(commentId);
        // A missing comment counts as already deleted and returns true.
        if (Objects.isNull(comment)) {
            return true;
        }
        // Only the author may delete; a different userId throws `IllegalArgumentException`.
        Preconditions.checkArgument(userId == comment.getUserId(), "评论所属用户不匹配");
        //condition
        LambdaQueryWrapper<Comment> wp = this.toQueryWrapper(appId, sourceId, type, commentId);
        List<Comment> repliedComments = commentService.list(wp);
        List<Comment> list = Lists.newArrayList(comment);
        if (CollectionUtils.isNotEmpty(repliedComments)) {
            list.addAll(repliedComments);
        }
        // Deletion is soft: the comment and its replies are disabled in one batch update, not
        // removed.
        list.forEach(e -> e.setEnabled(EnableEnum.DISABLE.getValue()));
        return commentService.updateBatchById(list);
    }

    @Override
    public List<CommentView> queryCommentView(long appId, List<Long> ids, long userId) {
        return dataTemplate.getCommentView(appId, ids, userId);
    }

    @Override
    public List<CommentView> queryRepliedView(long appId, List<Long> ids, long userId) {
        return dataTemplate.getCommentRepliedView(appId, ids, userId);
    }

    /**
     * sourceId and type add conditions only when positive. The root-id condition applies for any
     * value of zero or more, so 0 selects top-level comments and a negative value such as -1 lists
     * roots and replies together.
     */
    private LambdaQueryWrapper<Comment> toQueryWrapper(long appId, long sourceId, int type, long repliedRootId) {
        LambdaQueryWrapper<Comment> wp = new LambdaQueryWrapper<>();
        wp.eq(Comment::getAppId, appId).eq(Comment::getEnabled, EnableEnum.ENABLED.getValue());
        if (ValueUtils.val(sourceId) > 0L) {
            wp.eq(Comment::getSourceId, sourceId);
        }
        if (ValueUtils.val(type) > 0) {
            wp.eq(Comment::getType, type);
        }
        if (ValueUtils.val(repliedRootId) >= 0L) {
            wp.eq(Comment::getRepliedRootId, repliedRootId);
        }
        //sort
        wp.orderByDesc(Comment::getSort).orderByDesc(Comment::getCreateTime).orderByDesc(Comment::getId);
        return wp;
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // A null or empty id list throws. If none of the ids exist, nothing is written and the
        // result is true.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Comment> list = commentService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            // Each row is stamped with its own current time when it is re-enabled or disabled.
            e.setUpdateTime(LocalDateTime.now());
        });
        return commentService.updateBatchById(list);
    }
}
