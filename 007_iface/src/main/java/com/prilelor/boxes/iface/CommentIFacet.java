package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.view.CommentView;

/** 评论相关接口 **/
public interface CommentIFacet {

    /**
     * 创建评论
     * @param appId 应用编号
     * @param targetId 目标编号
     * @param commentId 评论编号
     * @param type 业务类型
     * @param content 评论内容
     * @return 成功,或者失败
     */
    boolean createComment(long appId, long userId, long targetId, long commentId, int type, String content) throws Exception;

    /**
     * 删除
     * @param appId 应用编号
     * @param targetId 目标编号
     * @param commentId 评论编号
     * @param type 删除类型
     * @return 成功,或者失败
     */
    boolean deleteComment(long appId, long userId, long targetId, long commentId, int type) throws Exception;

    /**
     * 查询评论
     * @param appId 应用编号
     * @param targetId 目标编号
     * @param page 页
     * @param size 条数
     * @param order 排序
     * @return 返回评论
     * @throws Exception
     */
    Pagination<CommentView> selectComments(long appId, long targetId, int page, int size, int order) throws Exception;

}
