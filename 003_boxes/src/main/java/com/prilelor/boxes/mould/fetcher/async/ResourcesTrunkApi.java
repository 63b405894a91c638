/*
 * Read-only access to Resources rows through IResourcesService, with each result wrapped in a
 * CompletableFuture completed on the ContextAwarePoolExecutor. Each query runs on the caller's
 * thread before its future is created, so the pool task only hands back a finished value and query
 * exceptions reach the caller directly.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.entity.Resources;
import com.prilelor.boxes.mould.service.IResourcesService;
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
public class ResourcesTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ResourcesTrunkApi.class);

    @Autowired
    private IResourcesService resourcesService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id returns a future of null without a database call.
     */
    public CompletableFuture<Resources> selectOneById(Long id) {
        Resources one = Optional.ofNullable(id).map(x -> resourcesService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * Null or empty ids give a new empty ArrayList without querying.
     */
    public CompletableFuture<Collection<Resources>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Resources> list = resourcesService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Empty ids are caught before listByIds, so no query is issued, and an empty result also gives
     * an empty HashMap. When two rows share an id, the row seen last is kept.
     */
    public CompletableFuture<Map<Long, Resources>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<Resources> list = resourcesService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<Long, Resources> map = list.stream().collect(Collectors.toMap(Resources::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Runs the caller-built wrapper as given.
     */
    public CompletableFuture<List<Resources>> selectListByWrapper(QueryWrapper<Resources> wp) throws Exception {
        List<Resources> list = resourcesService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Returns every resource with no filter, highest sort value first.
     */
    public CompletableFuture<List<Resources>> selectResources() {
        LambdaQueryWrapper<Resources> wp = Wrappers.lambdaQuery();
        wp.orderByDesc(Resources::getSort);
        List<Resources> list = resourcesService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
