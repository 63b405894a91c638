/*
 * Resolves Firm entities by id in batches for GraphQL fetchers using the DGS loader
 * "firmDataLoader". Each batch drops non-positive ids and runs one firmService.listByIds query on
 * the context-aware pool. It returns a map from each entity's id to the entity, and keys missing
 * from the map come back as null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.Firm;
import com.prilelor.boxes.mould.nebula.service.IFirmService;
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
        name = "firmDataLoader"
)
public class FirmDataLoader implements MappedBatchLoaderWithContext<Long, Firm> {

    @Autowired private IFirmService firmService;
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Firm>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // Filtering before the query means a batch of keys {0, 5} sends [5] to the
                    // service and leaves key 0 unmapped.
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<Firm> list = firmService.listByIds(ids);
                    // Entries are keyed by Firm::getId, so a requested id matches only if an
                    // entity with exactly that id is returned.
                    return MoreStream.toMap(list, Firm::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
