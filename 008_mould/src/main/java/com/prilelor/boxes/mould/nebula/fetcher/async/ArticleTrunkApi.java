/*
 * Loads Article rows through IArticleService by id, by uuid or by a caller's QueryWrapper,
 * returning each result inside a CompletableFuture. Each method queries on the calling thread and
 * only afterwards calls supplyAsync, so the pool task merely passes back a value already fetched.
 * A failing service call thus throws from the method itself instead of completing the future
 * exceptionally. The map methods index the fetched list by id or uuid, and the id-based methods
 * skip the service for null or empty ids.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Article;
import com.prilelor.boxes.mould.nebula.service.IArticleService;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ArticleTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ArticleTrunkApi.class);

    @Autowired
    private IArticleService articleService;

    /**
     * Executor that completes every returned future; callers' non-async dependent stages may run
     * on its threads.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<Article> selectOneById(Long id) {
        // A null id skips the service and gives null, which the future then completes with.
        Article one = Optional.ofNullable(id).map(x -> articleService.getById(id)).orElse(null);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Article>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // A fresh ArrayList per call, so no empty instance is shared between callers.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }

        // Ids without a row are just missing, so the result can be smaller than ids.
        Collection<Article> list = articleService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Like selectListByIds, null or empty ids skip the query. An empty result gives a new
     * empty HashMap.
     */
    public CompletableFuture<Map<Long, Article>> selectMapByIds(List<Long> ids) {
        // For null or empty ids, list is left null instead of queried, and the isEmpty check below
        // handles null like an empty result.
        Collection<Article> list = CollectionUtils.isEmpty(ids) ? null : this.articleService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // On a repeated id the later element wins, e.g. two rows with id 9 leave the second in the
        // map.
        Map<Long, Article> map = list.stream().collect(
                Collectors.toMap(Article::getId, Function.identity(), (k, v) -> v));
        return  CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<Article> selectOneByUuid(String uuid) {
        QueryWrapper<Article> wp = new QueryWrapper<>();
        // Matches on uuid only; no matching row makes getOne return null, and the future completes
        // with it.
        wp.lambda().eq(Article::getUuid, uuid);
        Article one = this.articleService.getOne(wp);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Article>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Article> wp = new QueryWrapper<>();
        // uuids enter the IN condition unchanged; unlike the id methods there is no null or empty
        // check first.
        wp.lambda().in(Article::getUuid, uuids);
        List<Article> list = this.articleService.list(wp);

        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Article>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Article> wp = new QueryWrapper<>();
        wp.lambda().in(Article::getUuid, uuids);
        List<Article> list = this.articleService.list(wp);

        // An empty result gives a new empty HashMap, the same as selectMapByIds.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // Keyed by uuid, later row winning a repeat, e.g. rows A then B both with "a1" map "a1" to
        // B.
        Map<String, Article> map = list.stream().collect(
                Collectors.toMap(Article::getUuid, Function.identity(), (k, v) -> v));

        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Article>> selectListByWrapper(QueryWrapper<Article> wp) throws Exception {
        // The caller's wrapper defines filter and order; it runs at once on this thread and the
        // list is handed to the future.
        List<Article> list = this.articleService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
