/*
 * Gives GraphQL resolvers batched access to ShortUrl entities by id: load is called once per batch
 * of requested ids, drops ids that are zero or negative, fetches the rest with one listByIds call
 * through the short URL service and returns an id-to-entity map. The lookup is submitted to the
 * ContextAwarePoolExecutor, so load itself returns at once.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.ShortUrl;
import com.prilelor.boxes.mould.service.IShortUrlService;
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
@DgsDataLoader(name = "shortUrlDataLoader")
public class ShortUrlDataLoader implements MappedBatchLoaderWithContext<Long, ShortUrl> {

    private static final Logger log = LoggerFactory.getLogger(ShortUrlDataLoader.class);

    @Autowired
    private IShortUrlService shortUrlService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, ShortUrl>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // A null or empty key set, or one holding only non-positive ids, short-circuits to an
            // empty map.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<ShortUrl> list = shortUrlService.listByIds(ids);
            return MoreStream.toMap(list, ShortUrl::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
