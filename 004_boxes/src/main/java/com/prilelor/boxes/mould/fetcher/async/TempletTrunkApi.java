/*
 * Fetches Templet records through the templet service and returns each result as a
 * CompletableFuture completed on the pool executor. Each method queries synchronously on the
 * calling thread before supplyAsync wraps the finished value. The future never runs database work,
 * so a query failure surfaces as an exception from the call itself, not as a failed future.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Templet;
import com.prilelor.boxes.mould.service.ITempletService;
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

/**
 * Lazy, so the bean is created on first use.
 */
@Lazy
@Service
public class TempletTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(TempletTrunkApi.class);

    /**
     * Every lookup below goes through this service.
     */
    @Autowired
    private ITempletService templetService;
    /**
     * Only passes along results computed already.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<Templet> selectOneById(Long id) {
        // A null id never reaches the service; the future completes with null.
        Templet one = Optional.ofNullable(id).map(x -> templetService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Templet>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids return a fresh empty list without a query.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Templet> list = templetService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, Templet>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<Templet> list = templetService.listByIds(ids);
        // An empty query result gives a fresh empty map, like empty input.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On duplicate ids the merge keeps the later row: T1(id 3) then T2(id 3) leave 3 mapped to
        // T2.
        Map<Long, Templet> map = list.stream().collect(Collectors.toMap(Templet::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<Templet> selectOneByUuid(String uuid) {
        QueryWrapper<Templet> wp = new QueryWrapper<>();
        // Single equality condition on uuid, answered by one row.
        wp.lambda().eq(Templet::getUuid, uuid);
        Templet one = templetService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Templet>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Templet> wp = new QueryWrapper<>();
        // Matches rows whose uuid is in the collection.
        wp.lambda().in(Templet::getUuid, uuids);
        List<Templet> list = templetService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Templet>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Templet> wp = new QueryWrapper<>();
        wp.lambda().in(Templet::getUuid, uuids);
        List<Templet> list = templetService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; when uuids repeat, the later row wins.
        Map<String, Templet> map = list.stream().collect(Collectors.toMap(Templet::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Executes the caller's wrapper unchanged; all filtering comes from the caller.
     */
    public CompletableFuture<List<Templet>> selectListByWrapper(QueryWrapper<Templet> wp) throws Exception {
        List<Templet> list = templetService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
