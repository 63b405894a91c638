/*
 * Batch-resolves Tag entities for GraphQL. Each dispatch round hands over a set of ids, and the
 * loader answers asynchronously on the injected executor with a map from id to Tag. Non-positive
 * ids are removed before one service call. Tags are indexed by their own id, and any key without
 * an entry is resolved to null by the DataLoader.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Tag;
import com.prilelor.boxes.mould.nebula.service.ITagService;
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
 * DGS registers the loader under the name given in the annotation below, and fetchers must request
 * it by that string.
 */
@Lazy
@Service
@DgsDataLoader(name = "tagDataLoader")
public class TagDataLoader implements MappedBatchLoaderWithContext<Long, Tag> {

    private static final Logger log = LoggerFactory.getLogger(TagDataLoader.class);

    @Autowired
    private ITagService tagService;

    /**
     * The executor that runs the asynchronous body below.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Tag>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Example: {4, -1, 0} becomes [4]; null keys are treated as an empty set.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // No remaining ids means no service call and an all-null result for the requested
            // keys.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Tag> list = tagService.listByIds(ids);
            // Mapping uses Tag::getId, so a missing tag leaves its key without an entry.
            return MoreStream.toMap(list, Tag::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
