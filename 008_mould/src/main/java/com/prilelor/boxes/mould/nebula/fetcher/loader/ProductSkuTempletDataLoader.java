/*
 * Resolves batches of ProductSkuTemplet ids into a map of id to entity for GraphQL data fetchers,
 * running the service lookup on the injected context-aware pool.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuTemplet;
import com.prilelor.boxes.mould.nebula.service.IProductSkuTempletService;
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
@DgsDataLoader(name = "productSkuTempletDataLoader")
public class ProductSkuTempletDataLoader
    implements MappedBatchLoaderWithContext<Long, ProductSkuTemplet> {

    private static final Logger log = LoggerFactory.getLogger(ProductSkuTempletDataLoader.class);

    @Autowired
    private IProductSkuTempletService productSkuTempletService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Keys absent from the returned map resolve to null for their callers, so ids filtered out
     * here or not found by the service still complete.
     */
    @Override
    public CompletionStage<Map<Long, ProductSkuTemplet>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Only positive ids are kept; for keys {7, 0, -2} the service is asked for [7] alone.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                // An empty key set, or one with no positive id, skips the service call and
                // completes with an empty map.
                return Maps.newHashMap();
            }
            List<ProductSkuTemplet> list = productSkuTempletService.listByIds(ids);
            return MoreStream.toMap(list, ProductSkuTemplet::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
