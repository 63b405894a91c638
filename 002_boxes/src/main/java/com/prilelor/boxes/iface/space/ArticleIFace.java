/*
 * Declares article writes and reads. updateArticle may throw any exception, updateEnableByIds
 * takes no spaceId, and the mini and full views come in single-id and id-list forms, with a paged
 * form for mini only.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.ArticleEntry;
import com.prilelor.boxes.iface.model.query.ArticleQuery;
import com.prilelor.boxes.iface.model.view.ArticleView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface ArticleIFace {

    boolean updateArticle(long spaceId, ArticleEntry entry) throws Exception;

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    ArticleView queryArticleMiniView(long userId, long spaceId, long id);

    ArticleView queryArticleFullView(long userId, long spaceId, long id);

    /**
     * The list overloads put spaceId first and userId last, while the single-id forms lead with
     * userId. Since the arguments are all longs, a swap still compiles, so check the argument
     * order.
     */
    List<ArticleView> queryArticleMiniView(long spaceId, List<Long> ids, long userId);

    List<ArticleView> queryArticleFullView(long spaceId, List<Long> ids, long userId);

    Pagination<ArticleView> queryArticleMiniView(long userId, long spaceId, ArticleQuery query, int pageNum, int pageSize);

}
