/*
 * Reads MutantData rows through IMutantDataService by id, uuid or a caller-built wrapper, and
 * returns each result as a CompletableFuture completed on the shared pool executor. Each method
 * queries on the calling thread and then wraps the ready value with supplyAsync. A service
 * exception therefore reaches the caller directly, and a future that is returned is only a carrier
 * for the result. Null or empty id input returns an empty collection or map without any query.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.MutantData;
import com.prilelor.boxes.mould.service.IMutantDataService;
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
public class MutantDataTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(MutantDataTrunkApi.class);

    @Autowired
    private IMutantDataService mutantDataService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Null id gives a future of null without a query; a missing row gives null the same way.
     */
    public CompletableFuture<MutantData> selectOneById(Long id) {
        MutantData one = Optional.ofNullable(id)
                .map(x -> mutantDataService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<MutantData>> selectListByIds(Collection<Long> ids) {
        // Null and empty ids both return a new empty ArrayList, never null.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            Collection<MutantData> list = mutantDataService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, MutantData>> selectMapByIds(List<Long> ids) {
        // Empty ids leave list null so the single isEmpty check below covers both empty input and
        // empty result.
        Collection<MutantData> list = CollectionUtils.isEmpty(ids) ? null : mutantDataService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            // A duplicate id keeps the row met later in the list.
            Map<Long, MutantData> map = list.stream().collect(Collectors.toMap(MutantData::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<MutantData> selectOneByUuid(String uuid) {
        QueryWrapper<MutantData> wp = new QueryWrapper<>();
        wp.lambda().eq(MutantData::getUuid, uuid);
        // Throws through MyBatis-Plus when more than one row carries the uuid, since getOne is
        // called without the false flag.
        MutantData one = mutantDataService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<MutantData>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<MutantData> wp = new QueryWrapper<>();
        wp.lambda().in(MutantData::getUuid, uuids);
        List<MutantData> list = mutantDataService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Keyed by uuid; for repeated uuids the later row replaces the earlier one, and an empty query
     * result gives an empty HashMap.
     */
    public CompletableFuture<Map<String, MutantData>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<MutantData> wp = new QueryWrapper<>();
        wp.lambda().in(MutantData::getUuid, uuids);
        List<MutantData> list = mutantDataService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            Map<String, MutantData> map = list.stream()
                    .collect(Collectors.toMap(MutantData::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    /**
     * The caller's wrapper is used as given, including its ordering and any limits.
     */
    public CompletableFuture<List<MutantData>> selectListByWrapper(QueryWrapper<MutantData> wp) throws Exception {
        List<MutantData> list = mutantDataService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
