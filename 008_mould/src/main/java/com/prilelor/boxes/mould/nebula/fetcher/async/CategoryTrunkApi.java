/*
 * Fetches Category rows through ICategoryService by id, by uuid or by a caller's QueryWrapper, and
 * returns each result in a CompletableFuture. The query always runs on the calling thread before
 * supplyAsync is called, so the executor task only returns a value already loaded. An exception
 * from the service therefore leaves the method directly rather than completing the future
 * exceptionally. The map methods turn the fetched list into a HashMap keyed by id or uuid, and the
 * id-based methods skip the service when ids are null or empty.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.prilelor.boxes.mould.nebula.service.ICategoryService;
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
public class CategoryTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(CategoryTrunkApi.class);

    @Autowired
    private ICategoryService categoryService;

    /**
     * Executor that completes every returned future; non-async stages that callers chain on may
     * run on its threads.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<Category> selectOneById(Long id) {
        // A null id gives null without any service call, and the future completes with that null.
        Category one = Optional.ofNullable(id).map(x -> categoryService.getById(id)).orElse(null);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Category>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // A new ArrayList each call, so no empty instance is shared between callers.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }

        // Ids that match no row are left out, so the result may be shorter than ids.
        Collection<Category> list = categoryService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Like selectListByIds, null or empty ids skip the query. An empty result gives a new
     * empty HashMap.
     */
    public CompletableFuture<Map<Long, Category>> selectMapByIds(List<Long> ids) {
        // For null or empty ids, list becomes null without a query, and the isEmpty check below
        // treats null like an empty result.
        Collection<Category> list = CollectionUtils.isEmpty(ids) ? null : this.categoryService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // A repeated id keeps the later element, e.g. two rows with id 2 leave the second in the
        // map.
        Map<Long, Category> map = list.stream().collect(
                Collectors.toMap(Category::getId, Function.identity(), (k, v) -> v));
        return  CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<Category> selectOneByUuid(String uuid) {
        QueryWrapper<Category> wp = new QueryWrapper<>();
        // Matches on uuid only; when no row matches, getOne returns null and the future completes
        // with it.
        wp.lambda().eq(Category::getUuid, uuid);
        Category one = this.categoryService.getOne(wp);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Category>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Category> wp = new QueryWrapper<>();
        // uuids reach the IN condition as given; unlike the id methods there is no null or empty
        // check first.
        wp.lambda().in(Category::getUuid, uuids);
        List<Category> list = this.categoryService.list(wp);

        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Category>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Category> wp = new QueryWrapper<>();
        wp.lambda().in(Category::getUuid, uuids);
        List<Category> list = this.categoryService.list(wp);

        // No rows give a new empty HashMap, the same as selectMapByIds.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // Keyed by uuid, with the later row winning a repeat, e.g. rows A then B sharing "c1" map
        // "c1" to B.
        Map<String, Category> map = list.stream().collect(
                Collectors.toMap(Category::getUuid, Function.identity(), (k, v) -> v));

        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Category>> selectListByWrapper(QueryWrapper<Category> wp) throws Exception {
        // The caller's wrapper sets filter and order; it runs right away on this thread and the
        // list is handed to the future.
        List<Category> list = this.categoryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
