/*
 * Batch-resolves ThrowData entities for GraphQL, turning the key set of one dispatch round into a
 * map from id to entity. The lookup runs asynchronously on the injected executor. Only positive
 * ids are passed on, and all of them are fetched in a single service call. Results are keyed by
 * their own id, and the DataLoader resolves any key not found in the map to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.ThrowData;
import com.prilelor.boxes.mould.nebula.service.IThrowDataService;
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
 * The annotation name is the key DGS registers this loader under; callers must look it up with
 * that exact name.
 */
@Lazy
@Service
@DgsDataLoader(name = "throwDataDataLoader")
public class ThrowDataDataLoader implements MappedBatchLoaderWithContext<Long, ThrowData> {

    private static final Logger log = LoggerFactory.getLogger(ThrowDataDataLoader.class);

    @Autowired
    private IThrowDataService throwDataService;

    /**
     * The asynchronous body below runs on this executor.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, ThrowData>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Zero and negative ids never reach the service; for example, {6, 0, -3} becomes [6].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // If nothing usable remains, the empty map makes every requested key resolve to null,
            // and no lookup is made.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<ThrowData> list = throwDataService.listByIds(ids);
            // Each ThrowData is keyed by getId, so an id the service does not return has no entry
            // and resolves to null.
            return MoreStream.toMap(list, ThrowData::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
