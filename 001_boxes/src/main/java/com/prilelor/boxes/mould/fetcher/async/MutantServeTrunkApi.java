/*
 * Provides reads of MutantServe rows, by id, by uuid or by a caller-built wrapper, returned as
 * CompletableFuture values so callers can compose them with other asynchronous stages. Each method
 * runs its service query on the calling thread first. Only then does it hand the already-loaded
 * value to supplyAsync on the shared ContextAwarePoolExecutor, so the caller still waits for the
 * database. The id-based methods turn null or empty input into an empty result without querying.
 * The map variants collapse rows that share a key.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.MutantServe;
import com.prilelor.boxes.mould.service.IMutantServeService;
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
 * Lazy makes Spring create this bean on first injection or lookup rather than at context startup.
 */
@Lazy
@Service
public class MutantServeTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(MutantServeTrunkApi.class);

    /**
     * MyBatis-Plus service that every method queries for MutantServe rows.
     */
    @Autowired
    private IMutantServeService mutantServeService;
    /**
     * Executor that completes each returned future; it only hands back values that were already
     * fetched.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * A null id skips the query and gives a future completed with null; an id with no row also
     * yields null.
     */
    public CompletableFuture<MutantServe> selectOneById(Long id) {
        MutantServe one = Optional.ofNullable(id).map(x -> mutantServeService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<MutantServe>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh empty list without a database call.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<MutantServe> list = mutantServeService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, MutantServe>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<MutantServe> list = mutantServeService.listByIds(ids);
        // When the ids match no rows, an empty map is returned before any stream work.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // The merge function keeps the later row on a duplicate id, e.g. two rows with id 7 leave
        // the second one in the map.
        Map<Long, MutantServe> map = list.stream().collect(Collectors.toMap(MutantServe::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<MutantServe> selectOneByUuid(String uuid) {
        QueryWrapper<MutantServe> wp = new QueryWrapper<>();
        // Builds an equality condition on the uuid column; getOne then returns the single matching
        // row.
        wp.lambda().eq(MutantServe::getUuid, uuid);
        MutantServe one = mutantServeService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<MutantServe>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<MutantServe> wp = new QueryWrapper<>();
        // The given uuids go directly into an IN condition on the uuid column.
        wp.lambda().in(MutantServe::getUuid, uuids);
        List<MutantServe> list = mutantServeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, MutantServe>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<MutantServe> wp = new QueryWrapper<>();
        wp.lambda().in(MutantServe::getUuid, uuids);
        List<MutantServe> list = mutantServeService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid, and for a repeated uuid the later row wins, as in selectMapByIds.
        Map<String, MutantServe> map = list.stream().collect(Collectors.toMap(MutantServe::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Runs the caller's wrapper unchanged, so every condition, ordering or limit comes from the
     * caller.
     */
    public CompletableFuture<List<MutantServe>> selectListByWrapper(QueryWrapper<MutantServe> wp) throws Exception {
        List<MutantServe> list = mutantServeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
