/*
 * Batch loader registered with DGS as personRoleDataLoader. The DataLoader library groups the
 * PersonRole ids requested while resolving a query and calls load once per batch. Load fetches
 * them with a single personRoleService.listByIds call on threadPoolTaskExecutor and returns them
 * keyed by id.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.PersonRole;
import com.prilelor.boxes.mould.service.IPersonRoleService;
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
@DgsDataLoader(name = "personRoleDataLoader")
public class PersonRoleDataLoader implements MappedBatchLoaderWithContext<Long, PersonRole> {

    private static final Logger log = LoggerFactory.getLogger(PersonRoleDataLoader.class);

    @Autowired
    private IPersonRoleService personRoleService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, PersonRole>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        // A query failure completes this stage exceptionally, which fails every key of the batch
        // rather than only the ones that would have been missing.
        return CompletableFuture.supplyAsync(() -> {
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            // An empty key set, or one with only non-positive keys such as {0, -1}, returns an
            // empty map without calling the service, so every such key resolves to null.
            if (CollectionUtils.isEmpty(ids)) return Maps.newHashMap();
            List<PersonRole> list = personRoleService.listByIds(ids);
            return MoreStream.toMap(list, PersonRole::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
