/*
 * Batches friend-record lookups by primary key for GraphQL fetchers. Keys gathered by the DGS
 * DataLoader named frienderDataLoader are filtered. They are loaded with a single id query on the
 * injected pool and returned as an id-to-row map.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.Friender;
import com.prilelor.boxes.mould.nebula.service.IFrienderService;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 按主键批量加载好友记录; 非正数或不存在的编号得到 null.
 */
@Lazy
@Service
@DgsDataLoader(name = "frienderDataLoader")
public class FrienderDataLoader implements MappedBatchLoaderWithContext<Long, Friender> {

    @Autowired
    private IFrienderService frienderService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Friender>> load(Set<Long> keys, BatchLoaderEnvironment environment) {
        // The lookup runs on the injected executor rather than the thread that dispatched the
        // batch.
        return CompletableFuture.supplyAsync(() -> {
            // Drops zero and negative ids, e.g. {4, -1, 9} becomes [4, 9]; dropped ids get no map
            // entry.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0L).collect(Collectors.toList());
            // An empty list avoids the query; otherwise listByIds issues one IN query and adds no
            // enabled condition.
            List<Friender> list = ids.isEmpty() ? List.of() : frienderService.listByIds(ids);
            // Entries come from the rows found, keyed by their id, so ids with no row are absent.
            return MoreStream.toMap(list, Friender::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
