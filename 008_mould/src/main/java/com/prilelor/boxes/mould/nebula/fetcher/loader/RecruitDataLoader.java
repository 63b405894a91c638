/*
 * Loads Recruit entities in batches for GraphQL resolution, mapping each found id to its entity on
 * the context-aware executor.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Recruit;
import com.prilelor.boxes.mould.nebula.service.IRecruitService;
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
 * Fetchers obtain this loader by the name recruitDataLoader; the map-based interface lets it
 * return fewer entries than keys.
 */
@Lazy
@Service
@DgsDataLoader(name = "recruitDataLoader")
public class RecruitDataLoader implements MappedBatchLoaderWithContext<Long, Recruit> {

    private static final Logger log = LoggerFactory.getLogger(RecruitDataLoader.class);

    @Autowired
    private IRecruitService recruitService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Recruit>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        // Everything inside runs on contextAwarePoolExecutor, so the service call does not block
        // the thread that dispatched the batch.
        return CompletableFuture.supplyAsync(() -> {
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            // When no positive id remains, for instance keys {0}, an empty HashMap is returned and
            // the service is not called.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Recruit> list = recruitService.listByIds(ids);
            // Each Recruit is keyed by getId; keys without a match resolve to null.
            return MoreStream.toMap(list, Recruit::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
