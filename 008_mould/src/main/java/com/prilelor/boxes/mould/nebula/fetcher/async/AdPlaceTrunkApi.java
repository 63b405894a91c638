/*
 * Fetches AdPlace rows through IAdPlaceService by id, by uuid or by a caller's QueryWrapper, and
 * wraps each result in a CompletableFuture. The query always runs on the calling thread before
 * supplyAsync is called, so the executor task only returns the value already loaded. An exception
 * from the service therefore escapes the method directly rather than failing the future. The map
 * methods build a HashMap from the fetched list keyed by id or uuid, and the id-based methods
 * avoid the service when ids are null or empty.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.AdPlace;
import com.prilelor.boxes.mould.nebula.service.IAdPlaceService;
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
public class AdPlaceTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(AdPlaceTrunkApi.class);

    @Autowired
    private IAdPlaceService adPlaceService;

    /**
     * Executor that completes each returned future; non-async stages chained by callers may run on
     * its threads.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<AdPlace> selectOneById(Long id) {
        // A null id yields null without any service call, and the future completes with that null.
        AdPlace one = Optional.ofNullable(id).map(x -> adPlaceService.getById(id)).orElse(null);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<AdPlace>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // A new ArrayList each time, so callers never share one empty instance.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }

        // Only ids that match a row appear, so the result may hold fewer entries than ids.
        Collection<AdPlace> list = adPlaceService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Like selectListByIds, null or empty ids skip the query. An empty result gives a new
     * empty HashMap.
     */
    public CompletableFuture<Map<Long, AdPlace>> selectMapByIds(List<Long> ids) {
        // For null or empty ids, list is set to null rather than queried, and the isEmpty check
        // below treats that null like an empty result.
        Collection<AdPlace> list = CollectionUtils.isEmpty(ids) ? null : this.adPlaceService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // A repeated id keeps the later element, e.g. two rows with id 4 leave the second one in
        // the map.
        Map<Long, AdPlace> map = list.stream().collect(
                Collectors.toMap(AdPlace::getId, Function.identity(), (k, v) -> v));
        return  CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<AdPlace> selectOneByUuid(String uuid) {
        QueryWrapper<AdPlace> wp = new QueryWrapper<>();
        // Matches on uuid only; with no matching row getOne gives null and the future completes
        // with null.
        wp.lambda().eq(AdPlace::getUuid, uuid);
        AdPlace one = this.adPlaceService.getOne(wp);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<AdPlace>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<AdPlace> wp = new QueryWrapper<>();
        // uuids are passed to the IN condition unchanged; there is no null or empty check here,
        // unlike the id methods.
        wp.lambda().in(AdPlace::getUuid, uuids);
        List<AdPlace> list = this.adPlaceService.list(wp);

        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, AdPlace>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<AdPlace> wp = new QueryWrapper<>();
        wp.lambda().in(AdPlace::getUuid, uuids);
        List<AdPlace> list = this.adPlaceService.list(wp);

        // An empty result gives a new empty HashMap, matching selectMapByIds.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // Keyed by uuid with the later row winning on a repeat, e.g. rows A then B sharing "p1"
        // map "p1" to B.
        Map<String, AdPlace> map = list.stream().collect(
                Collectors.toMap(AdPlace::getUuid, Function.identity(), (k, v) -> v));

        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<AdPlace>> selectListByWrapper(QueryWrapper<AdPlace> wp) throws Exception {
        // The caller's wrapper sets the filter and order; it runs immediately on this thread and
        // the list goes to the future.
        List<AdPlace> list = this.adPlaceService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
