/*
 * Loads Sensitive records by id, id list, uuid, uuid list or a caller's wrapper through the
 * sensitive service. Each result is wrapped in a CompletableFuture run on the
 * ContextAwarePoolExecutor. The query happens on the calling thread before supplyAsync, so the
 * future's task only returns the value already loaded, and query exceptions are thrown by the
 * method itself. Both map methods collapse duplicate keys to the later row.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Sensitive;
import com.prilelor.boxes.mould.service.ISensitiveService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@SuppressWarnings("all")
public class SensitiveTrunkApi {

    @Autowired
    private ISensitiveService sensitiveService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<Sensitive> selectOneById(Long id) {
        // A null id returns a future of null without calling the service.
        final Sensitive one = Optional.ofNullable(id)
                .map(x -> sensitiveService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Sensitive>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // An empty or null ids collection returns an empty list, and no query runs.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            final Collection<Sensitive> list = sensitiveService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, Sensitive>> selectMapByIds(List<Long> ids) {
        // Empty ids become an empty list rather than null, so no query runs and the isEmpty check
        // below returns an empty HashMap.
        final Collection<Sensitive> list = CollectionUtils.isEmpty(ids)
                ? new ArrayList<>() : sensitiveService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            final Map<Long, Sensitive> map = list.stream()
                    .collect(Collectors.toMap(Sensitive::getId, Function.identity(),
                            (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Sensitive> selectOneByUuid(String uuid) {
        final QueryWrapper<Sensitive> wp = new QueryWrapper();
        wp.lambda().eq(Sensitive::getUuid, uuid);
        // getOne with a lone wrapper throws on several matches and gives null on none.
        final Sensitive one = sensitiveService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Sensitive>> selectListByUuids(Collection<String> uuids) {
        final QueryWrapper<Sensitive> wp = new QueryWrapper();
        // The uuids feed an IN clause with no check for an empty collection.
        wp.lambda().in(Sensitive::getUuid, uuids);
        final List<Sensitive> list = sensitiveService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Sensitive>> selectMapByUuids(Collection<String> uuids) {
        final QueryWrapper<Sensitive> wp = new QueryWrapper();
        wp.lambda().in(Sensitive::getUuid, uuids);
        final List<Sensitive> list = sensitiveService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            final Map<String, Sensitive> map = list.stream()
                    .collect(Collectors.toMap(Sensitive::getUuid, Function.identity(),
                            (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }


    public CompletableFuture<List<Sensitive>> selectListByWrapper(QueryWrapper<Sensitive> wp) {
        // Conditions come only from the caller's wrapper, and the list is fetched before the
        // future is created.
        final List<Sensitive> list = sensitiveService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
