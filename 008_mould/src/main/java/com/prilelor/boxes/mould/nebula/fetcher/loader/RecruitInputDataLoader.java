/*
 * Answers batched RecruitInput lookups by id: filters the requested keys, asks the service for
 * them in one call, and returns the results keyed by id asynchronously.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.RecruitInput;
import com.prilelor.boxes.mould.nebula.service.IRecruitInputService;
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
 * Lazy Spring bean exposed to DGS under recruitInputDataLoader; its result is a map, not a list
 * aligned to the keys.
 */
@Lazy
@Service
@DgsDataLoader(name = "recruitInputDataLoader")
public class RecruitInputDataLoader implements MappedBatchLoaderWithContext<Long, RecruitInput> {

    private static final Logger log = LoggerFactory.getLogger(RecruitInputDataLoader.class);

    @Autowired
    private IRecruitInputService recruitInputService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * The returned stage completes on the pool thread once the service returns; a thrown exception
     * fails it for every key in the batch.
     */
    @Override
    public CompletionStage<Map<Long, RecruitInput>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Keys of zero or below are discarded; with {4, -1} only 4 is queried.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<RecruitInput> list = recruitInputService.listByIds(ids);
            // The map holds the entities the service returned, keyed by their own id; other keys
            // become null.
            return MoreStream.toMap(list, RecruitInput::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
