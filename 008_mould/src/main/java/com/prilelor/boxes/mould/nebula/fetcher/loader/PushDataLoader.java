/*
 * Turns a batch of Push ids into one service call and an id-keyed map, so GraphQL fields resolving
 * many pushes share a single lookup.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Push;
import com.prilelor.boxes.mould.nebula.service.IPushService;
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
@DgsDataLoader(name = "pushDataLoader")
public class PushDataLoader implements MappedBatchLoaderWithContext<Long, Push> {

    private static final Logger log = LoggerFactory.getLogger(PushDataLoader.class);

    /**
     * Source of Push records; listByIds is called once per batch with the filtered ids.
     */
    @Autowired
    private IPushService pushService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Called by the dataloader with the key set gathered for one dispatch; the environment
     * argument is not consulted.
     */
    @Override
    public CompletionStage<Map<Long, Push>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // emptyIfNull guards a null key set; the filter then keeps ids above zero, so {3, 0,
            // 12} becomes [3, 12].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Push> list = pushService.listByIds(ids);
            // A requested id with no returned Push has no entry, and the dataloader resolves it to
            // null.
            return MoreStream.toMap(list, Push::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
