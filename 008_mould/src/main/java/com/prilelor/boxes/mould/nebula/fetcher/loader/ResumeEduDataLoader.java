/*
 * Batches ResumeEdu lookups by id for GraphQL resolution, returning a map of id to ResumeEdu
 * computed asynchronously on the context-aware pool.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.ResumeEdu;
import com.prilelor.boxes.mould.nebula.service.IResumeEduService;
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
@DgsDataLoader(name = "resumeEduDataLoader")
public class ResumeEduDataLoader implements MappedBatchLoaderWithContext<Long, ResumeEdu> {

    private static final Logger log = LoggerFactory.getLogger(ResumeEduDataLoader.class);

    @Autowired
    private IResumeEduService resumeEduService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Receives all keys queued since the last dispatch and answers with a map; the dataloader
     * fills in null for any key the map lacks.
     */
    @Override
    public CompletionStage<Map<Long, ResumeEdu>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // A key of 0 or a negative value is left out, so {2, -5} sends only [2] onward.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            // One service call covers the whole filtered list instead of one call per key.
            List<ResumeEdu> list = resumeEduService.listByIds(ids);
            return MoreStream.toMap(list, ResumeEdu::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
