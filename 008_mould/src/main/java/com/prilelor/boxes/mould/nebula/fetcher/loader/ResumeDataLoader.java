/*
 * Supplies Resume entities to GraphQL fetchers in batches, collecting ids, querying the service
 * once per batch and mapping results by id on a worker pool.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Resume;
import com.prilelor.boxes.mould.nebula.service.IResumeService;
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
@DgsDataLoader(name = "resumeDataLoader")
public class ResumeDataLoader implements MappedBatchLoaderWithContext<Long, Resume> {

    private static final Logger log = LoggerFactory.getLogger(ResumeDataLoader.class);

    /**
     * Service used for the batched lookup by id list.
     */
    @Autowired
    private IResumeService resumeService;
    /**
     * Executor passed to supplyAsync; load runs its work here rather than on the common pool.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Resume>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Positive ids only: {10, 11, 0} yields [10, 11], and the 0 key later resolves to
            // null.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            // Returning early on an empty id list keeps an empty request from reaching the
            // service.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Resume> list = resumeService.listByIds(ids);
            // Results are indexed by Resume::getId, which must equal the requested key for a
            // caller to receive its entity.
            return MoreStream.toMap(list, Resume::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
