/*
 * Batches Partner lookups by id so that GraphQL fetchers using the loader registered as
 * "partnerDataLoader" share one service call per dispatch. Non-positive ids are filtered out
 * first. The remaining ids are fetched together, and the rows are returned as a map from id to
 * Partner. A key that is missing from that map resolves to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Partner;
import com.prilelor.boxes.mould.nebula.service.IPartnerService;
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
@DgsDataLoader(name = "partnerDataLoader")
public class PartnerDataLoader implements MappedBatchLoaderWithContext<Long, Partner> {

    private static final Logger log = LoggerFactory.getLogger(PartnerDataLoader.class);
    @Autowired
    private IPartnerService partnerService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Partner>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // For keys {3, -1, 12}, only [3, 12] are queried; -1 never reaches the service.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Partner> list = partnerService.listByIds(ids);
            // Keying by getId lets the framework pair each requested key with its row regardless
            // of the order the service returns them in.
            return MoreStream.toMap(list, Partner::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
