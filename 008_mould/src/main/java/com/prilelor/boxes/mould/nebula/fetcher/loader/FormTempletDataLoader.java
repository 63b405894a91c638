/*
 * Resolves FormTemplet entities by id in batches for GraphQL fetchers using the DGS loader
 * "formTempletDataLoader". Each batch runs on the context-aware pool, discards non-positive ids,
 * and makes one formTempletService.listByIds call. It then builds a map from each entity's id to
 * the entity, and requested keys without a matching entity resolve to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.FormTemplet;
import com.prilelor.boxes.mould.nebula.service.IFormTempletService;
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
        name = "formTempletDataLoader"
)
public class FormTempletDataLoader implements MappedBatchLoaderWithContext<Long, FormTemplet> {

    @Autowired private IFormTempletService formTempletService;
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, FormTemplet>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // A null set becomes empty; keys {12, -1, 0} leave only [12] to query.
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<FormTemplet> list = formTempletService.listByIds(ids);
                    // Keyed by FormTemplet::getId, so results are found by id regardless of the
                    // order the service returns them in.
                    return MoreStream.toMap(list, FormTemplet::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
