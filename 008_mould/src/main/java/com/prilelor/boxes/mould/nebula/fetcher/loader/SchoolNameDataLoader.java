/*
 * Resolves batches of school ids to school names only, fetching full School records through the
 * service and keeping just id and name in the result map.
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
 * The value type is String, so fetchers using schoolNameDataLoader receive names rather than
 * School objects.
 */
@Lazy
@Service
@DgsDataLoader(name = "schoolNameDataLoader")
public class SchoolNameDataLoader implements MappedBatchLoaderWithContext<Long, String> {

    private static final Logger log = LoggerFactory.getLogger(SchoolNameDataLoader.class);

    @Autowired
    private ISchoolService schoolService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, String>> load(Set<Long> keys,
                                                   BatchLoaderEnvironment batchLoaderEnvironment) {
        // Runs on contextAwarePoolExecutor, returning an incomplete stage to the dataloader right
        // away.
        return CompletableFuture.supplyAsync(() -> {
            // Non-positive ids are dropped; keys {2, 0} lead to a query for [2].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            // Full School records are fetched even though only the names are kept.
            List<School> list = schoolService.listByIds(ids);
            // Maps getId to getName; a school missing from the list leaves its key null for the
            // caller.
            return MoreStream.toMap(list, School::getId, School::getName);
        }, contextAwarePoolExecutor);
    }
}
