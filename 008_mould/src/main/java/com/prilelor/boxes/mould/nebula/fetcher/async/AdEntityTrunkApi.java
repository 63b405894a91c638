/*
 * Reads AdEntity rows through IAdEntityService by id, by uuid or by a caller-built QueryWrapper,
 * and returns each result in a CompletableFuture. Every method runs its query on the calling
 * thread first and only then calls supplyAsync, so the pool task just hands back a value that was
 * already fetched. A query that throws therefore throws straight out of the method instead of
 * completing the future exceptionally. The map variants key the fetched list by id or uuid, and
 * the id-based methods skip the service for null or empty input.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.AdEntity;
import com.prilelor.boxes.mould.nebula.service.IAdEntityService;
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
public class AdEntityTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(AdEntityTrunkApi.class);

    @Autowired
    private IAdEntityService adEntityService;

    /**
     * Executor on which every returned future completes; stages the caller chains with non-async
     * then-methods may run on its threads.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<AdEntity> selectOneById(Long id) {
        // A null id short-circuits to null without calling the service, so the future completes
        // with null.
        AdEntity one = Optional.ofNullable(id).map(x -> adEntityService.getById(id)).orElse(null);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<AdEntity>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // A new ArrayList per call, so no empty instance is shared between callers.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }

        // Ids with no matching row are simply absent, so the result can be shorter than ids.
        Collection<AdEntity> list = adEntityService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Like selectListByIds, a null or empty ids collection skips the query. An empty result gives a new
     * empty HashMap.
     */
    public CompletableFuture<Map<Long, AdEntity>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<AdEntity> list = this.adEntityService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // On a repeated id the merge keeps the later element, e.g. two rows with id 7 leave only
        // the second in the map.
        Map<Long, AdEntity> map = list.stream().collect(
                Collectors.toMap(AdEntity::getId, Function.identity(), (k, v) -> v));
        return  CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<AdEntity> selectOneByUuid(String uuid) {
        QueryWrapper<AdEntity> wp = new QueryWrapper<>();
        // The match is on uuid alone; when no row matches, getOne gives null and the future
        // completes with it.
        wp.lambda().eq(AdEntity::getUuid, uuid);
        AdEntity one = this.adEntityService.getOne(wp);

        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<AdEntity>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<AdEntity> wp = new QueryWrapper<>();
        // uuids go into the IN condition as given, with no null or empty check before the query,
        // unlike the id-based methods.
        wp.lambda().in(AdEntity::getUuid, uuids);
        List<AdEntity> list = this.adEntityService.list(wp);

        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, AdEntity>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<AdEntity> wp = new QueryWrapper<>();
        wp.lambda().in(AdEntity::getUuid, uuids);
        List<AdEntity> list = this.adEntityService.list(wp);

        // No rows give a new empty HashMap, the same result selectMapByIds gives.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // Rows are keyed by uuid; if two share one, the later wins, e.g. rows X then Y with uuid
        // "u1" map "u1" to Y.
        Map<String, AdEntity> map = list.stream().collect(
                Collectors.toMap(AdEntity::getUuid, Function.identity(), (k, v) -> v));

        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<AdEntity>> selectListByWrapper(QueryWrapper<AdEntity> wp) throws Exception {
        // The caller's wrapper alone decides filter and order; it is run at once on this thread
        // and its list handed to the future.
        List<AdEntity> list = this.adEntityService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
