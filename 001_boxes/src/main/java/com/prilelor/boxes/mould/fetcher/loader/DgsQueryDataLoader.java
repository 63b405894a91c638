/*
 * Serves batched DgsQuery lookups by id. It gathers the keys of one DataLoader dispatch, keeps the
 * positive ones and loads them in one listByIds call on the shared ContextAwarePoolExecutor. The
 * rows come back as an id-keyed map.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.DgsQuery;
import com.prilelor.boxes.mould.service.IDgsQueryService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Resolvers refer to this loader by the name given here.
 */
@Lazy
@Service
@DgsDataLoader(name = "dgsQueryDataLoader")
public class DgsQueryDataLoader implements MappedBatchLoaderWithContext<Long, DgsQuery> {

    private static final Logger log = LoggerFactory.getLogger(DgsQueryDataLoader.class);

    @Autowired
    private IDgsQueryService dgsQueryService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * Keys the map does not contain resolve to null for whoever asked for them.
     */
    @Override
    public CompletionStage<Map<Long, DgsQuery>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {

        // The database work is scheduled on the executor, so the dispatching thread does not block
        // on it.
        return CompletableFuture.supplyAsync(() -> {

            // Drops non-positive ids, e.g. keys {12, -4} yield [12]; a null set is treated as
            // empty.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0L)
                    .collect(Collectors.toList());
            // An all-invalid or empty key set short-circuits to an empty map with no query.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }

            List<DgsQuery> list = dgsQueryService.listByIds(ids);
            // Builds the id-to-row map that the DataLoader matches against the requested keys.
            Map<Long, DgsQuery> result = MoreStream.toMap(list, DgsQuery::getId, Function.identity());
            return result;

        }, contextAwarePoolExecutor);

    }

}
