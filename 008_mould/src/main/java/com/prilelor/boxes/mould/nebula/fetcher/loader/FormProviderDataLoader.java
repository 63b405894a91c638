/*
 * Batch-loads FormProvider entities by id behind the DGS loader name "formProviderDataLoader". On
 * each dispatch the key set is narrowed to positive ids and passed to
 * formProviderService.listByIds in one call on the context-aware pool. The entities are returned
 * in a map keyed by their id, which the data loader uses to complete each caller's pending future.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.FormProvider;
import com.prilelor.boxes.mould.nebula.service.IFormProviderService;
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
        name = "formProviderDataLoader"
)
public class FormProviderDataLoader implements MappedBatchLoaderWithContext<Long, FormProvider> {

    @Autowired private IFormProviderService formProviderService;
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, FormProvider>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // Ids of zero or below are excluded here and never get an entry; for example,
                    // keys {0, 4} query only [4], so key 0 resolves to null.
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    // A thrown exception completes the returned stage exceptionally, which fails
                    // all keys of the batch at once.
                    List<FormProvider> list = formProviderService.listByIds(ids);
                    return MoreStream.toMap(list, FormProvider::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
