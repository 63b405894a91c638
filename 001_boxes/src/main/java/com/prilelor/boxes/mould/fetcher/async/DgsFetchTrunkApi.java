/*
 * Loads DgsFetch rows through IDgsFetchService and returns each result as a CompletableFuture on
 * the shared ContextAwarePoolExecutor. Every method runs its query synchronously on the caller's
 * thread and only then wraps the finished value in supplyAsync. A query error is therefore thrown
 * by the method itself rather than completing the future exceptionally. Lookups go by id, by uuid
 * or by a caller-built wrapper. The two FetchIds methods go through toWrapper, which keeps only
 * enabled rows and fixes their order.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.DgsFetch;
import com.prilelor.boxes.mould.service.IDgsFetchService;
import com.spring.boxes.dollar.enums.EnableEnum;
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
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Because of Lazy, the bean and its dependencies are created on first request rather than at
 * context startup.
 */
@Lazy
@Service
public class DgsFetchTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(DgsFetchTrunkApi.class);

    @Autowired
    private IDgsFetchService dgsFetchService;

    /**
     * Each returned future completes on this executor, but it only hands back values that were
     * already computed.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id skips the query entirely and yields a future completed with null.
     */
    public CompletableFuture<DgsFetch> selectOneById(Long id) {
        var one = Optional.ofNullable(id).map(x -> dgsFetchService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<DgsFetch>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh empty ArrayList without touching the database.
        if (CollectionUtils.isEmpty(ids)) return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);

        var list = dgsFetchService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsFetch>> selectMapByIds(List<Long> ids) {
        // Empty ids leave list null, which the next check turns into an empty HashMap, so no query
        // runs.
        var list = CollectionUtils.isEmpty(ids) ? null : dgsFetchService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);

        // On a duplicate id the merge keeps the later row, e.g. rows A(id 1) then B(id 1) map to
        // {1: B}.
        var map = list.stream().collect(Collectors.toMap(DgsFetch::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<DgsFetch> selectOneByUuid(String uuid) {
        var wp = new QueryWrapper<DgsFetch>();
        wp.lambda().eq(DgsFetch::getUuid, uuid);
        var one = dgsFetchService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsFetch>> selectListByUuids(Collection<String> uuids) {
        var wp = new QueryWrapper<DgsFetch>();
        // The uuids collection goes into the in condition as given, with no empty check at this
        // point.
        wp.lambda().in(DgsFetch::getUuid, uuids);
        var list = dgsFetchService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, DgsFetch>> selectMapByUuids(Collection<String> uuids) {
        var wp = new QueryWrapper<DgsFetch>();
        wp.lambda().in(DgsFetch::getUuid, uuids);
        var list = dgsFetchService.list(wp);
        if (CollectionUtils.isEmpty(list)) return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);

        var map = list.stream().collect(Collectors.toMap(DgsFetch::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * The wrapper is passed through unchanged, so all filtering and ordering come from the caller.
     */
    public CompletableFuture<List<DgsFetch>> selectListByWrapper(QueryWrapper<DgsFetch> wp) throws Exception {
        var list = dgsFetchService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsFetch>> selectFetchListByFetchIds(List<Long> dgsFetchIds) {
        var wp = toWrapper(dgsFetchIds);
        var list = dgsFetchService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsFetch>> selectFetchMapByFetchIds(List<Long> dgsFetchIds) {
        var wp = toWrapper(dgsFetchIds);
        var list = dgsFetchService.list(wp);

        // emptyIfNull guards a null list. Unlike selectMapByIds, the merge here keeps the first
        // row for a duplicate id, which is the higher-sort one given toWrapper's order.
        var map = ListUtils.emptyIfNull(list).stream()
                .collect(Collectors.toMap(DgsFetch::getId, Function.identity(), (o, n) -> o));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Always restricts to enabled rows, and a null or empty ids list adds no id condition, so
     * every enabled row matches. Rows sort by sort descending, then id ascending: sorts 5, 5, 3
     * with ids 9, 2, 1 come back as ids 2, 9, 1.
     */
    private LambdaQueryWrapper<DgsFetch> toWrapper(List<Long> ids) {
        var wp = new LambdaQueryWrapper<DgsFetch>();
        wp.eq(DgsFetch::getEnabled, EnableEnum.ENABLED.getValue());
        if (CollectionUtils.isNotEmpty(ids)) wp.in(DgsFetch::getId, ids);
        wp.orderByDesc(DgsFetch::getSort).orderByAsc(DgsFetch::getId);
        return wp;
    }

}
