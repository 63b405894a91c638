/*
 * Declares comments scoped by spaceId: creation from an entry or from loose fields, deletion by
 * target and parent, view lookups by id list, and paged listings of comments on a target and of
 * replies under a supId.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.CommentEntry;
import com.prilelor.boxes.iface.model.view.CommentView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface CommentIFace {

    boolean createComment(long spaceId, CommentEntry entry);

    /**
     * Six long arguments sit side by side, so a misordered call still compiles. The CommentEntry
     * overload avoids that risk.
     */
    boolean createComment(long spaceId, int type, long targetId, long targetUserId, long supId, long replyUserId, long userId, String content, String memo);

    boolean deleteComment(long spaceId, int type, long targetId, long supId, long userId);

    List<CommentView> queryCommentView(long spaceId, List<Long> commentIds, long userId);

    List<CommentView> queryRepliedView(long spaceId, List<Long> repliedIds, long userId);

    /**
     * The same method name covers both the id-list lookup and this paged form, which is told apart
     * by targetId, type and the paging ints.
     */
    Pagination<CommentView> queryCommentView(long spaceId, long targetId, int type, long userId, int pageNum, int pageSize);

    /**
     * Replies are paged under one supId and also filtered by type and targetId.
     */
    Pagination<CommentView> queryRepliedView(long spaceId, long supId, int type, long targetId, long userId, int pageNum, int pageSize);

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
