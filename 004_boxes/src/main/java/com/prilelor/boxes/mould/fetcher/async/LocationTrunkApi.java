/*
 * Reads Location records by id, id list, uuid, uuid list or a caller-supplied wrapper and returns
 * them as CompletableFutures completed on the ContextAwarePoolExecutor. Each method first queries
 * the location service on the calling thread, then hands the already-loaded value to supplyAsync,
 * so the executor only delivers it. The map variants key rows by id or uuid, and a duplicate key
 * resolves to the later row. The bean is @Lazy, so it is created on first use.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.service.ILocationService;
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
public class LocationTrunkApi {

    @Autowired
    private ILocationService locationService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<Location> selectOneById(Long id) {
        // A null id never reaches the service, and the future completes with null.
        final Location one = Optional.ofNullable(id).map(x -> locationService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Location>> selectListByIds(Collection<Long> ids) {
        // Empty or null ids skip the database and yield an empty ArrayList.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            final Collection<Location> list = locationService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, Location>> selectMapByIds(List<Long> ids) {
        // When ids is empty the list is set to null, and isEmpty(null) is true, so the empty-map
        // branch below handles both that case and a query with no matches.
        final Collection<Location> list = CollectionUtils.isEmpty(ids) ? null : locationService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            // If two rows share an id, the merge function keeps the second instead of throwing.
            final Map<Long, Location> map = list.stream().collect(Collectors.toMap(Location::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Location> selectOneByUuid(String uuid) {
        final QueryWrapper<Location> wp = new QueryWrapper();
        wp.lambda().eq(Location::getUuid, uuid);
        // getOne called with just the wrapper throws when several rows share the uuid, and returns
        // null when none match.
        final Location one = locationService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Location>> selectListByUuids(Collection<String> uuids) {
        final QueryWrapper<Location> wp = new QueryWrapper();
        // The uuid collection is placed in the IN clause without an emptiness check.
        wp.lambda().in(Location::getUuid, uuids);
        final List<Location> list = locationService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Location>> selectMapByUuids(Collection<String> uuids) {
        final QueryWrapper<Location> wp = new QueryWrapper();
        wp.lambda().in(Location::getUuid, uuids);
        final List<Location> list = locationService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            // The map is keyed by uuid, and the last row wins on duplicates.
            final Map<String, Location> map = list.stream().collect(Collectors.toMap(Location::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<List<Location>> selectListByWrapper(QueryWrapper<Location> wp) throws Exception {
        // The wrapper is run exactly as the caller built it.
        final List<Location> list = locationService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
