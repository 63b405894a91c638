/*
 * Batch-resolves Source entities for GraphQL: one call to load receives every key gathered in a
 * dispatch round and answers with a map from id to entity. The work runs asynchronously on the
 * injected executor. Non-positive ids are dropped and the rest are fetched in a single service
 * call. Keys absent from the returned map, including dropped ones, are resolved to null by the
 * DataLoader.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.service.ISourceService;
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
 * The name in the DgsDataLoader annotation below is the name the DGS framework registers this
 * loader under, so any lookup must use that exact string.
 */
@Lazy
@Service
@DgsDataLoader(name = "sourceDataLoader")
public class SourceDataLoader implements MappedBatchLoaderWithContext<Long, Source> {

    private static final Logger log = LoggerFactory.getLogger(SourceDataLoader.class);

    @Autowired
    private ISourceService sourceService;

    /**
     * The batch body runs on this executor, so the service call does not run on the thread that
     * dispatches the batch.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Source>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Example: keys {0, 5, -1, 7} give ids [5, 7], and a null key set gives an empty list.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // With nothing left to fetch, the service is not called and an empty map completes the
            // future, so every key resolves to null.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Source> list = sourceService.listByIds(ids);
            // Entities are keyed by their own getId rather than by the requested key, so an id the
            // service does not return gets no entry.
            return MoreStream.toMap(list, Source::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
