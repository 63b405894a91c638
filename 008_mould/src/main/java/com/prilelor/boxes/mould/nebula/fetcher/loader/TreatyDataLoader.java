/*
 * Batch-resolves Treaty entities for GraphQL, mapping each dispatch round's key set to a map from
 * id to entity. The body runs asynchronously on the injected executor. It keeps positive ids only,
 * fetches them all with one service call, and keys the results by each entity's own id. Keys that
 * end up without an entry are resolved to null by the DataLoader.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Treaty;
import com.prilelor.boxes.mould.nebula.service.ITreatyService;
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
 * The annotation's name is what DGS registers this loader under, and it must match the name used
 * to look the loader up.
 */
@Lazy
@Service
@DgsDataLoader(name = "treatyDataLoader")
public class TreatyDataLoader implements MappedBatchLoaderWithContext<Long, Treaty> {

    private static final Logger log = LoggerFactory.getLogger(TreatyDataLoader.class);

    @Autowired
    private ITreatyService treatyService;

    /**
     * The asynchronous supplier below runs on this executor.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Treaty>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Example: {1, 0, -7, 4} becomes [1, 4]; a null key set is read as empty.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // Without usable ids the service call is skipped, and every requested key resolves to
            // null through the empty map.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Treaty> list = treatyService.listByIds(ids);
            // Entries are keyed by Treaty::getId, so a treaty that is not found simply has no
            // entry.
            return MoreStream.toMap(list, Treaty::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
