/*
 * Manages an app's articles: it upserts them and fills in source and category names, generates
 * tags and a summary from the content with HanLP when they are blank, switches enabled in bulk,
 * and delegates full and mini views to DataTemplate. The paged listing finds matching Article rows
 * through a query wrapper and turns the ids on that page into mini views.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.hankcs.hanlp.HanLP;
import com.prilelor.boxes.iface.neubla.iface.ArticleIFace;
import com.prilelor.boxes.iface.neubla.model.entry.ArticleEntry;
import com.prilelor.boxes.iface.neubla.model.query.ArticleQuery;
import com.prilelor.boxes.iface.neubla.model.view.ArticleView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.fetcher.async.CategoryTrunkApi;
import com.prilelor.boxes.mould.nebula.entity.Article;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.fetcher.async.SourceTrunkApi;
import com.prilelor.boxes.mould.nebula.service.IArticleService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ArticleIFaceImpl implements ArticleIFace {
    private static final Logger log = LoggerFactory.getLogger(ArticleIFaceImpl.class);
    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private IArticleService articleService;

    @Autowired
    private SourceTrunkApi sourceTrunkApi;

    @Autowired
    private CategoryTrunkApi categoryTrunkApi;

    /**
     * Both the entry and its content are required, since the generated tags and summary come from
     * the content.
     */
    @Override
    public boolean updateArticle(long appId, ArticleEntry entry) throws Exception {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");
        Preconditions.checkArgument($.isNotBlank(entry.getContent()), "内容不能为空");
        LocalDateTime now = LocalDateTime.now();
        Article article = new Article();
        $.copyProperties(entry, article);
        article.setAppId(appId);
        // Both lookups are started before either result is awaited, so they run concurrently; a
        // failure in either is thrown from get out of this method.
        Future<Category> categoryF = categoryTrunkApi.selectOneById($.val(entry.getCategoryId()));
        Future<Source> sourceF = sourceTrunkApi.selectOneById($.val(entry.getSourceId()));
        Source source = sourceF.get();
        Category category = categoryF.get();
        // When no source or category is found, the ids copied from the entry stay on the article
        // and no name is set.
        if (Objects.nonNull(source)) {
            article.setSourceId(source.getId());
            article.setSourceName(source.getName());
        }
        if (Objects.nonNull(category)) {
            article.setCategoryId(category.getId());
            article.setCategoryName(category.getName());
        }
        if ($.isBlank(article.getTags())) {
            // Blank tags become five key phrases joined together, and a blank summary is produced
            // by HanLP with 8 passed as its limit.
            article.setTags(JoiningUtils.joinList(HanLP.extractPhrase(article.getContent(), 5)));
        }
        if ($.isBlank(article.getSummary())) {
            article.setSummary(HanLP.getSummary(article.getContent(), 8));
        }
        // An id that is not positive skips the lookup and is treated as new; an existing row must
        // belong to appId, otherwise IllegalArgumentException is thrown.
        Article current = $.val(article.getId()) <= 0 ? null : articleService.getById(article.getId());
        Preconditions.checkArgument(Objects.isNull(current) || Objects.equals(current.getAppId(), appId), "参数错误");
        // Only new rows get a uuid, the enabled state, create and update times and sort 1; for
        // updates these fields keep whatever the entry supplied.
        if (Objects.isNull(current)) {
            article.setUuid(IdWorker.getIdStr());
            article.setEnabled(EnableEnum.ENABLED.getValue());
            article.setCreateTime(now);
            article.setUpdateTime(now);
            article.setSort(1);
        }
        return articleService.saveOrUpdate(article);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Article> list = articleService.listByIds(ids);
        ListUtils.emptyIfNull(list).forEach(x -> {
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return articleService.updateBatchById(list);
    }

    @Override
    public ArticleView queryArticleFullView(long appId, long id, long userId) {
        return dataTemplate.getArticleFullView(appId, id, userId);
    }

    @Override
    public ArticleView queryArticleMiniView(long appId, long id, long userId) {
        return dataTemplate.getArticleMiniView(appId, id, userId);
    }

    @Override
    public List<ArticleView> queryArticleFullView(long appId, List<Long> ids, long userId) {
        return dataTemplate.getArticleFullView(appId, ids, userId);
    }

    @Override
    public List<ArticleView> queryArticleMiniView(long appId, List<Long> ids, long userId) {
        return dataTemplate.getArticleMiniView(appId, ids, userId);
    }

    @Override
    public Pagination<ArticleView> queryArticleMiniView(long appId, long userId, ArticleQuery query, int page, int size) {
        LambdaQueryWrapper<Article> wp = toQueryWrapper(query);
        Pagination<Article> pagination = articleService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Article> articleList = PaginationPlus.items(pagination);
        List<Long> articleIds = MoreStream.toListWithDistinct(articleList, Article::getId);
        return new Pagination<>(queryArticleMiniView(appId, articleIds, userId), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * A null query gives a wrapper with no conditions, so every article matches; the title is
     * matched with like, and no ordering is applied.
     */
    private LambdaQueryWrapper<Article> toQueryWrapper(ArticleQuery query) {
        LambdaQueryWrapper<Article> wp = Wrappers.lambdaQuery();
        if (Objects.nonNull(query)) {
            if ($.val(query.getId()) > 0) {
                wp.eq(Article::getId, query.getId());
            }
            if ($.val(query.getAppId()) > 0) {
                wp.eq(Article::getAppId, query.getAppId());
            }
            if ($.isNotBlank(query.getTitle())) {
                wp.like(Article::getTitle, query.getTitle());
            }
            if ($.isNotEmpty(query.getAudit())) {
                wp.in(Article::getAudit, query.getAudit());
            }
            if ($.isNotEmpty(query.getOnline())) {
                wp.in(Article::getOnline, query.getOnline());
            }
            if ($.isNotEmpty(query.getSourceId())) {
                wp.in(Article::getSourceId, query.getSourceId());
            }
            if ($.isNotEmpty(query.getCategoryId())) {
                wp.in(Article::getCategoryId, query.getCategoryId());
            }
            if ($.val(query.getUserId()) > 0) {
                wp.eq(Article::getUserId, query.getUserId());
            }
        }
        return wp;
    }
}
