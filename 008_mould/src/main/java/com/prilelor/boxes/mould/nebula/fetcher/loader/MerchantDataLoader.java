/*
 * Batch-loads Merchant entities by id for GraphQL fetchers that use the DGS loader
 * "merchantDataLoader". The keys of a batch are filtered to positive ids and fetched with one
 * merchantService.listByIds call on the context-aware pool. They are then returned as a map from
 * merchant id to merchant, and keys with no entry resolve to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.Merchant;
import com.prilelor.boxes.mould.nebula.service.IMerchantService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@DgsDataLoader(
        name = "merchantDataLoader"
)
public class MerchantDataLoader implements MappedBatchLoaderWithContext<Long, Merchant> {

    @Autowired private IMerchantService merchantService;
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Merchant>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // Treats a null set as empty and skips ids of zero or below; {0, 15, 16}
                    // becomes [15, 16].
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<Merchant> list = merchantService.listByIds(ids);
                    // Each merchant is placed under its own getId value, so lookups do not depend
                    // on the order of the list.
                    return MoreStream.toMap(list, Merchant::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
