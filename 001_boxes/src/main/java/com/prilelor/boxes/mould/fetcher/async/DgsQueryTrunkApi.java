/*
 * Loads DgsQuery rows through IDgsQueryService and returns each as a CompletableFuture on the
 * shared ContextAwarePoolExecutor. Each method queries synchronously on the calling thread, then
 * hands the finished value to supplyAsync. Query errors therefore surface as exceptions from the
 * method, not from the future. Lookups go by id, uuid, a caller-built wrapper, or a trimmed name
 * restricted to enabled rows.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.DgsQuery;
import com.prilelor.boxes.mould.service.IDgsQueryService;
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
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsQueryTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(DgsQueryTrunkApi.class);

    @Autowired
    private IDgsQueryService dgsQueryService;

    /**
     * Returned futures complete on this executor, but only pass along values that were already
     * fetched.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id returns a future of null without querying.
     */
    public CompletableFuture<DgsQuery> selectOneById(Long id) {
        var one = Optional.ofNullable(id).map(x -> dgsQueryService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<DgsQuery>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids short-circuit to an empty ArrayList.
        if (CollectionUtils.isEmpty(ids)) return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);

        var list = dgsQueryService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsQuery>> selectMapByIds(List<Long> ids) {
        // Empty ids leave list null, which the next check turns into an empty HashMap with no
        // query.
        var list = CollectionUtils.isEmpty(ids) ? null : dgsQueryService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);

        // For duplicate ids the later row wins, e.g. A(id 2) then B(id 2) map to {2: B}.
        var map = list.stream().collect(Collectors.toMap(DgsQuery::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<DgsQuery> selectOneByUuid(String uuid) {
        var wp = new QueryWrapper<DgsQuery>();
        wp.lambda().eq(DgsQuery::getUuid, uuid);
        var one = dgsQueryService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsQuery>> selectListByUuids(Collection<String> uuids) {
        var wp = new QueryWrapper<DgsQuery>();
        // The uuids collection is used in the in condition as passed, with no empty check here.
        wp.lambda().in(DgsQuery::getUuid, uuids);
        var list = dgsQueryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, DgsQuery>> selectMapByUuids(Collection<String> uuids) {
        var wp = new QueryWrapper<DgsQuery>();
        wp.lambda().in(DgsQuery::getUuid, uuids);
        var list = dgsQueryService.list(wp);
        if (CollectionUtils.isEmpty(list)) return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);

        // Rows sharing a uuid collapse to the later one in list order.
        var map = list.stream().collect(Collectors.toMap(DgsQuery::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * The caller's wrapper supplies every filter and ordering.
     */
    public CompletableFuture<List<DgsQuery>> selectListByWrapper(QueryWrapper<DgsQuery> wp) throws Exception {
        var list = dgsQueryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * The name is trimmed before matching, so " report " looks for "report", while
     * StringUtils.trim leaves null as null. Only enabled rows match, ordered by sort descending
     * and then id ascending, and the result comes from getOne.
     */
    public CompletableFuture<DgsQuery> selectOneByName(String name) {
        var wp = new LambdaQueryWrapper<DgsQuery>();
        wp.eq(DgsQuery::getName, StringUtils.trim(name));
        wp.eq(DgsQuery::getEnabled, EnableEnum.ENABLED.getValue());
        wp.orderByDesc(DgsQuery::getSort).orderByAsc(DgsQuery::getId);
        var one = dgsQueryService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

}
