/*
 * Batch loader registered with DGS as personDataLoader that resolves Person records by id. The
 * DataLoader library collects requested ids and calls load with at most 100 keys per batch because
 * of maxBatchSize. Caching lets repeated ids be served from the loader's cache instead of being
 * queried again. Each batch is fetched by one personService.listByIds call on
 * threadPoolTaskExecutor.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.service.IPersonService;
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
@DgsDataLoader(name = "personDataLoader", caching = true, maxBatchSize = 100)
public class PersonDataLoader implements MappedBatchLoaderWithContext<Long, Person> {

    private static final Logger log = LoggerFactory.getLogger(PersonDataLoader.class);

    @Autowired
    private IPersonService personService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Person>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // Non-positive ids are removed before querying: keys {4, 0} query only [4], and key 0
            // then has no map entry and resolves to null.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) return Maps.newHashMap();
            List<Person> list = personService.listByIds(ids);
            // Results are keyed by Person::getId, which matches the keys the library looks up to
            // complete each pending load.
            return MoreStream.toMap(list, Person::getId, Function.identity());
        }, threadPoolTaskExecutor);
    }

}
