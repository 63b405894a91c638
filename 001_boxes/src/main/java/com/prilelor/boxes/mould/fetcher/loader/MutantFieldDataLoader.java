/*
 * Batches lookups of single field rows by id under the loader name mutantFieldDataLoader. load
 * drops ids that are not positive, fetches the rest with one listByIds call on the pool executor
 * and returns a map from each found row's id to the row.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.service.IMutantFieldService;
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

@Service
@Lazy
@DgsDataLoader(name = "mutantFieldDataLoader")
public class MutantFieldDataLoader implements MappedBatchLoaderWithContext<Long, MutantField>
{
    private static final Logger log = LoggerFactory.getLogger(MutantFieldDataLoader.class);

    @Autowired
    private IMutantFieldService mutantFieldService;

    /**
     * Runs the batch query, so the stage returned by load completes off the calling thread.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    @Override
    public CompletionStage<Map<Long, MutantField>> load(Set<Long> keys,
                                                      BatchLoaderEnvironment batchLoaderEnvironment)
    {
        return CompletableFuture.supplyAsync(() -> {
            // A null key set counts as empty and ids of zero or below are dropped; if none are
            // left, no query is sent and an empty map comes back.
            final List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            // 批量查询
            final List<MutantField> list = mutantFieldService.listByIds(ids);

            // 组装数据
            return MoreStream.toMap(list, MutantField::getId, Function.identity());
        } ,contextAwarePoolExecutor);
    }
}
