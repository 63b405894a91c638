/*
 * Batch-resolves only the name of each Source for GraphQL, mapping id to name instead of returning
 * whole entities. All keys from one dispatch round arrive together and are handled asynchronously
 * on the injected executor. Zero and negative ids are discarded before a single service lookup.
 * Any key without an entry in the result comes back as null from the DataLoader.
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
 * 说明：输出数据来源名称
 *
 */
@Lazy
@Service
@DgsDataLoader(name = "sourceNameDataLoader")
public class SourceNameDataLoader implements MappedBatchLoaderWithContext<Long, String> {

    private static final Logger log = LoggerFactory.getLogger(SourceNameDataLoader.class);

    @Autowired
    private ISourceService sourceService;

    /**
     * Supplies the thread for the async body, which keeps the service lookup off the caller's
     * thread.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, String>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // A null key set becomes an empty stream, and a key set like {-2, 0} filters down to
            // nothing.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // Returning early avoids a service call when no positive id remains; every requested
            // key then resolves to null.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Source> list = sourceService.listByIds(ids);
            // Only getName is kept per id. Example: ids [5, 7] where only source 5 exists give a
            // one-entry map for 5, and key 7 resolves to null.
            return MoreStream.toMap(list, Source::getId, Source::getName);
        }, contextAwarePoolExecutor);
    }

}
