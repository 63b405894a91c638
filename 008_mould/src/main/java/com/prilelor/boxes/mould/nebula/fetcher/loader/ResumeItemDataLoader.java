/*
 * Resolves ResumeItem ids in bulk for GraphQL fetchers by filtering keys, calling the service once
 * and returning an id-keyed map from a pool thread.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.ResumeItem;
import com.prilelor.boxes.mould.nebula.service.IResumeItemService;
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
@DgsDataLoader(name = "resumeItemDataLoader")
public class ResumeItemDataLoader implements MappedBatchLoaderWithContext<Long, ResumeItem> {

    private static final Logger log = LoggerFactory.getLogger(ResumeItemDataLoader.class);

    @Autowired
    private IResumeItemService resumeItemService;
    /**
     * Pool on which the supplier in load executes; the future returned to the dataloader completes
     * there.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, ResumeItem>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        // If listByIds throws, the exception completes this future exceptionally and every key in
        // the batch fails together.
        return CompletableFuture.supplyAsync(() -> {
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            // With no positive ids, such as an empty key set or one of only zeros and negatives,
            // an empty map is returned without touching the service.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<ResumeItem> list = resumeItemService.listByIds(ids);
            // The key for each entry comes from getId on the returned item; requested ids with no
            // item are absent and load as null.
            return MoreStream.toMap(list, ResumeItem::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
