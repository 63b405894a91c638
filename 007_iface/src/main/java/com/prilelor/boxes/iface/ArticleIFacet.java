/*
 * Declares the article operations: saving an Article, and reading articles within one box as full
 * or mini views. A single article is found by numeric id or by a path string, a batch by an id
 * collection, and a page by a MyBatis-Plus Wrapper, a parameter map, or a sample Article with a
 * sort code.
 */
package com.prilelor.boxes.iface;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.ArticleFullView;
import com.prilelor.boxes.iface.model.ArticleMiniView;
import com.prilelor.boxes.mould.nebula.entity.Article;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ArticleIFacet {

    /**
     * A single call serves both insert and update, and the boolean reports the outcome.
     */
    boolean insertOrUpdateArticle(Article article) throws Exception;

    /**
     * 查询一篇文章
     *
     * @param boxId
     * @param articleId
     * @return
     */
    ArticleFullView selectOneArticleFullView(long boxId, long articleId) throws Exception;

    ArticleFullView selectOneArticleFullView(long boxId, String path) throws Exception;

    /**
     * 批量获取文章
     *
     * @param boxId
     * @param ids
     * @return
     */
    List<ArticleMiniView> selectArticleMiniViewList(long boxId, Collection<Long> ids) throws Exception;

    /**
     * 分页查询文章列表
     *
     * @param boxId
     * @param wrapper
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    Pagination<ArticleMiniView> selectArticleMiniViewList(long boxId, Wrapper<Article> wrapper, int pageNo, int pageSize) throws Exception;

    Pagination<ArticleMiniView> selectArticleMiniViewList(long boxId, Map<String, Object> params, int pageNo, int pageSize) throws Exception;

    /**
     * The sample article and the int sort code replace a hand-built condition.
     */
    Pagination<ArticleMiniView> selectArticleMiniViewList(long boxId, Article galleryArticle, int pageNo, int pageSize, int orderBy) throws Exception;

}
