/*
 * Batch-loads Feedback entities by id behind the DGS loader name "feedbackDataLoader". Keys
 * collected during a request arrive together in load, which queries feedbackService once on the
 * context-aware pool for all positive ids. It then keys the returned entities by their own id, so
 * the result does not depend on the order of the returned list.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.Feedback;
import com.prilelor.boxes.mould.nebula.service.IFeedbackService;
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
        name = "feedbackDataLoader"
)
public class FeedbackDataLoader implements MappedBatchLoaderWithContext<Long, Feedback> {

    @Autowired private IFeedbackService feedbackService;
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Feedback>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // Only ids above zero reach the service; a key such as 0 never gets a map
                    // entry and therefore resolves to null.
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    // If this call throws, the future completes exceptionally and every key in
                    // this batch fails together.
                    List<Feedback> list = feedbackService.listByIds(ids);
                    return MoreStream.toMap(list, Feedback::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
