/*
 * Batch-loads Proxy entities by id for GraphQL fetchers, returning an id-to-Proxy map built off
 * the request thread on the injected pool.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Proxy;
import com.prilelor.boxes.mould.nebula.service.IProxyService;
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
 * Registered with DGS as proxyDataLoader; Spring builds the bean lazily on first use.
 */
@Lazy
@Service
@DgsDataLoader(name = "proxyDataLoader")
public class ProxyDataLoader implements MappedBatchLoaderWithContext<Long, Proxy> {

    private static final Logger log = LoggerFactory.getLogger(ProxyDataLoader.class);

    @Autowired
    private IProxyService proxyService;
    /**
     * The lambda in load runs on this executor instead of the common ForkJoin pool.
     */
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Proxy>> load(Set<Long> keys,
                                                  BatchLoaderEnvironment batchLoaderEnvironment) {
        // supplyAsync returns at once; an exception thrown by the service completes the stage
        // exceptionally rather than propagating to the caller.
        return CompletableFuture.supplyAsync(() -> {
            // Non-positive keys are dropped here, so they never reach the service and resolve to
            // null.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Proxy> list = proxyService.listByIds(ids);
            return MoreStream.toMap(list, Proxy::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }
}
