/*
 * Batch-resolves Throw entities for GraphQL. One call covers all keys of a dispatch round and runs
 * asynchronously on the injected executor, filtering out non-positive ids and loading the rest in
 * a single service call. The answer maps each found entity's own id to the entity. Any key without
 * a match is resolved to null by the DataLoader.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Throw;
import com.prilelor.boxes.mould.nebula.service.IThrowService;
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
 * DGS registers this loader under the annotation's name, so lookups must use that string.
 */
@Lazy
@Service
@DgsDataLoader(name = "throwDataLoader")
public class ThrowDataLoader implements MappedBatchLoaderWithContext<Long, Throw> {

    private static final Logger log = LoggerFactory.getLogger(ThrowDataLoader.class);

    @Autowired
    private IThrowService throwService;

    /**
     * The executor on which the supplier below is run.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Throw>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Example: keys {2, 0, 9} reduce to [2, 9]; a null set behaves like an empty one.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // An empty id list skips the service entirely, and every key then resolves to null.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Throw> list = throwService.listByIds(ids);
            // Keys come from Throw::getId, so unknown ids are left out of the map rather than
            // mapped to a placeholder.
            return MoreStream.toMap(list, Throw::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
