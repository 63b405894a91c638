/*
 * Loads VirtualActivity entities for GraphQL resolvers in batches, under the DGS name
 * virtualActivityDataLoader. Each batch of requested ids is filtered and fetched through the
 * activity service in one listByIds call on the injected executor. The activities come back as a
 * map from id to activity.
 */
package com.prilelor.boxes.mould.virtual.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.virtual.entity.VirtualActivity;
import com.prilelor.boxes.mould.virtual.service.IVirtualActivityService;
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

@Lazy
@Service
@DgsDataLoader(name = "virtualActivityDataLoader")
public class VirtualActivityDataLoader implements MappedBatchLoaderWithContext<Long, VirtualActivity> {
    private static final Logger log = LoggerFactory.getLogger(VirtualActivityDataLoader.class);

    @Autowired
    private IVirtualActivityService virtualActivityService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    @Override
    public CompletionStage<Map<Long, VirtualActivity>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(()-> {
            // Zero and negative keys are dropped before the query, so {12, -1} yields [12].
            List<Long> ids = CollectionUtils.emptyIfNull(keys)
                .stream()
                .filter(e -> e > 0)
                .collect(Collectors.toList());

            final List<VirtualActivity> list = virtualActivityService.listByIds(ids);
            // A requested id absent from this map comes back as null from the DataLoader, whether
            // it was dropped above or not found.
            return MoreStream.toMap(list, VirtualActivity::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
