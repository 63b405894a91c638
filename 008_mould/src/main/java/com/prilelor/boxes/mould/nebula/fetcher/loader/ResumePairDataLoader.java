/*
 * Serves batched ResumePair lookups for GraphQL: positive ids go to the service in one call and
 * come back as a map from id to ResumePair.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.ResumePair;
import com.prilelor.boxes.mould.nebula.service.IResumePairService;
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
 * Reached from fetchers under the name resumePairDataLoader; the mapped interface means the
 * result's order and size need not match the keys.
 */
@Lazy
@Service
@DgsDataLoader(name = "resumePairDataLoader")
public class ResumePairDataLoader implements MappedBatchLoaderWithContext<Long, ResumePair> {

    private static final Logger log = LoggerFactory.getLogger(ResumePairDataLoader.class);

    @Autowired
    private IResumePairService resumePairService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, ResumePair>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        // Work is handed to contextAwarePoolExecutor, so load itself returns an incomplete stage
        // immediately.
        return CompletableFuture.supplyAsync(() -> {
            // Ids not greater than zero are filtered out; keys {6, 8, 0} become [6, 8].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<ResumePair> list = resumePairService.listByIds(ids);
            // A ResumePair the service omits leaves its key out of the map, which the dataloader
            // resolves as null.
            return MoreStream.toMap(list, ResumePair::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
