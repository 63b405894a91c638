/*
 * Batch loader registered with DGS under the name mintRowDataLoader, and fetchers must use that
 * name to reach it. The DataLoader library gathers the AmountRow ids requested while resolving a
 * query and calls load once per batch. Load fetches the whole batch in a single listByIds call and
 * returns the rows keyed by id. The query runs on contextAwarePoolExecutor through supplyAsync, so
 * a failing query completes the stage exceptionally and fails every key in that batch.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.AmountRow;
import com.prilelor.boxes.mould.service.IAmountRowService;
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

/**
 * @Description: 数据加载器
 */
@Lazy
@Service
@DgsDataLoader(name = "mintRowDataLoader")
public class AmountRowDataLoader implements MappedBatchLoaderWithContext<Long, AmountRow> {

    private static final Logger log = LoggerFactory.getLogger(AmountRowDataLoader.class);

    @Autowired
    private IAmountRowService amountRowService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, AmountRow>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Non-positive keys are dropped, e.g. {7, 0, -3} queries only [7]. Dropped and unfound
            // keys are absent from the map and resolve to null. With no ids left, listByIds is not
            // reached.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<AmountRow> list = amountRowService.listByIds(ids);

            // The map must be keyed by the same Long ids the library passed in, because each
            // pending load is completed by looking up its own key in this map.
            return MoreStream.toMap(list, AmountRow::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }

}
