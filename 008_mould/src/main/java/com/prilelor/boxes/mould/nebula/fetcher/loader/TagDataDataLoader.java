/*
 * Batch-resolves TagData entities for GraphQL, answering each dispatch round's key set with a map
 * from id to entity. The body runs asynchronously on the injected executor. It keeps only positive
 * ids, fetches them with one service call, and indexes the results by each entity's own id.
 * Requested keys missing from that map are resolved to null by the DataLoader.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.TagData;
import com.prilelor.boxes.mould.nebula.service.ITagDataService;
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
 * The annotation's name is the registration key under which this loader is looked up in DGS.
 */
@Lazy
@Service
@DgsDataLoader(name = "tagDataDataLoader")
public class TagDataDataLoader implements MappedBatchLoaderWithContext<Long, TagData> {

    private static final Logger log = LoggerFactory.getLogger(TagDataDataLoader.class);

    @Autowired
    private ITagDataService tagDataService;

    /**
     * The supplier below runs on this executor rather than the common pool.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, TagData>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Zero and negative keys are dropped here; for example, {3, 0, 8} becomes [3, 8].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // When every key was dropped, the service is skipped and all keys resolve to null
            // through the empty map.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<TagData> list = tagDataService.listByIds(ids);
            // Each result is keyed by TagData::getId, so ids the service does not find are simply
            // absent.
            return MoreStream.toMap(list, TagData::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
