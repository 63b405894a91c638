/*
 * Batch loader registered with DGS as resourcesDataLoader. The DataLoader library collects the
 * Resources ids requested during a query and passes them to load as one set. Load queries them
 * together through resourcesService.listByIds on threadPoolTaskExecutor and returns a map from id
 * to record.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.Resources;
import com.prilelor.boxes.mould.service.IResourcesService;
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
 * @Description: 数据加载器
 */
@Lazy
@Service
@DgsDataLoader(name = "resourcesDataLoader")
public class ResourcesDataLoader implements MappedBatchLoaderWithContext<Long, Resources> {

    private static final Logger log = LoggerFactory.getLogger(ResourcesDataLoader.class);

    @Autowired
    private IResourcesService resourcesService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Resources>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Only positive ids are kept, so {5, 9, -2} becomes [5, 9] in set iteration order.
            // That order carries no meaning, because results are matched back by id.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) return Maps.newHashMap();
            List<Resources> list = resourcesService.listByIds(ids);
            // Any key absent from the returned map, whether it was filtered out or not found,
            // resolves to null for the fetcher that asked for it.
            return MoreStream.toMap(list, Resources::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
