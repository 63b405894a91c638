package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.ArticleEntry;
import com.prilelor.boxes.iface.neubla.model.query.ArticleQuery;
import com.prilelor.boxes.iface.neubla.model.view.ArticleView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * @Description: 博文接口定义
 *
 */
public interface ArticleIFace {

    /**
     * 新建或更新博文
     *
     * @param appId    当前应用
     * @param entry    要保存的博文实体
     */
    boolean updateArticle(long appId, ArticleEntry entry) throws Exception;

    /**
     * 批量更新博文状态
     *
     * @param ids      批量的ID列表
     * @param enable   更新的状态
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 根据条件查询博文（简单参数展示）
     *
     * @param appId   当前应用
     * @param id      博文ID
     * @param userId  当前用户ID
     */
    ArticleView queryArticleMiniView(long appId, long id, long userId);

    /**
     * 根据条件查询博文（全部参数展示）
     *
     * @param appId   当前应用
     * @param id      博文ID
     * @param userId  当前用户ID
     */
    ArticleView queryArticleFullView(long appId, long id, long userId);

    /**
     * 根据条件查询博文列表（简单参数展示）
     *
     * @param appId   当前应用
     * @param ids     博文ID列表
     * @param userId  当前用户ID
     */
    List<ArticleView> queryArticleMiniView(long appId, List<Long> ids, long userId);

    /**
     * 根据条件查询博文列表（全部参数展示）
     *
     * @param appId   当前应用
     * @param ids     博文ID列表
     * @param userId  当前用户ID
     */
    List<ArticleView> queryArticleFullView(long appId, List<Long> ids, long userId);

    /**
     * 分页查询博文列表（简单参数展示）
     *
     * @param appId    当前应用
     * @param userId   当前用户ID
     * @param query    查询条件
     * @param page     当前页
     * @param size     页大小
     */
    Pagination<ArticleView> queryArticleMiniView(long appId, long userId, ArticleQuery query, int page, int size);

}
