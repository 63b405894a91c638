/*
 * Fetches Mint records for a whole batch of ids in one service call, so GraphQL fields that need
 * many Mints avoid one query per id. Fetchers request keys through the loader registered as
 * "mintDataLoader". The framework calls load once per batch and looks each key up in the returned
 * map, where a key with no entry resolves to null. The lookup runs on the injected executor rather
 * than on the calling thread.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Mint;
import com.prilelor.boxes.mould.nebula.service.IMintService;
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
 * 按ID批量异步加载，解决数据加载带来的n+1问题
 */
@Lazy
@Service
@DgsDataLoader(name = "mintDataLoader")
public class MintDataLoader implements MappedBatchLoaderWithContext<Long, Mint> {

    private static final Logger log = LoggerFactory.getLogger(MintDataLoader.class);
    @Autowired
    private IMintService mintService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, Mint>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Ids of zero or below are dropped here, so for keys {7, 0, 9} only [7, 9] reach the
            // service and key 0 resolves to null.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Mint> list = mintService.listByIds(ids);
            return MoreStream.toMap(list, Mint::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
