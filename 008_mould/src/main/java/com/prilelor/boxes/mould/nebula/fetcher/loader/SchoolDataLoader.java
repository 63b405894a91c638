/*
 * Loads full School entities for a batch of ids, mapping each returned school by its id, with the
 * lookup running on the injected pool.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.School;
import com.prilelor.boxes.mould.nebula.service.ISchoolService;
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
 * Named schoolDataLoader for DGS; SchoolNameDataLoader uses the same service but returns names, so
 * the two are separate loaders.
 */
@Lazy
@Service
@DgsDataLoader(name = "schoolDataLoader")
public class SchoolDataLoader implements MappedBatchLoaderWithContext<Long, School> {

    private static final Logger log = LoggerFactory.getLogger(SchoolDataLoader.class);

    @Autowired
    private ISchoolService schoolService;
    /**
     * Executor given to supplyAsync below; the lambda runs on it.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, School>> load(Set<Long> keys,
                                                   BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Only ids above zero survive, so {1, 0, -4} queries [1] alone.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // With nothing left to query, the future completes with an empty map and the service
            // is never called.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<School> list = schoolService.listByIds(ids);
            // Values are the School objects themselves, keyed by their ids.
            return MoreStream.toMap(list, School::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }
}
