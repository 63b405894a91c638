/*
 * Batch-loads Faq entities by numeric id for GraphQL fetchers that ask for the DGS loader
 * "faqDataLoader". Each batch of keys is filtered to positive ids, fetched with a single
 * faqService.listByIds call on the context-aware pool, and returned as a map from id to entity. A
 * requested key with no entry in that map resolves to null for its caller.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.Faq;
import com.prilelor.boxes.mould.nebula.service.IFaqService;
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
        name = "faqDataLoader"
)
public class FaqDataLoader implements MappedBatchLoaderWithContext<Long, Faq> {

    @Autowired private IFaqService faqService;
    /**
     * Executor that runs the batch lambda, so the query does not run on the thread that dispatched
     * the batch.
     */
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Faq>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // A null key set is treated as empty and non-positive ids are dropped, so keys
                    // {3, 0, -1, 7} query only [3, 7].
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<Faq> list = faqService.listByIds(ids);
                    return MoreStream.toMap(list, Faq::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
