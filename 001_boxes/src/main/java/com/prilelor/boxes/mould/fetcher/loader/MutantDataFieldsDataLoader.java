/*
 * Loads, per MutantData id, the list of its enabled MutantField rows, batching all ids from one
 * DataLoader dispatch into one query. Unlike the other loaders here, the keys are matched against
 * the dataId column of the fields rather than a primary key. The rows are grouped into one list
 * per data id. The work runs asynchronously on the shared ContextAwarePoolExecutor.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.service.IMutantFieldService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered under this name; each value it yields is a list of fields, not a single row.
 */
@Lazy
@Service
@DgsDataLoader(name = "mutantDataFieldsDataLoader")
public class MutantDataFieldsDataLoader implements MappedBatchLoaderWithContext<Long, List<MutantField>> {

    private static final Logger log = LoggerFactory.getLogger(MutantDataFieldsDataLoader.class);


    @Autowired
    private IMutantFieldService mutantFieldService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * A data id with no enabled fields is absent from the map, so its caller receives null rather
     * than an empty list.
     */
    @Override
    public CompletionStage<Map<Long, List<MutantField>>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {

        return CompletableFuture.supplyAsync(() -> {

            // Only positive data ids are kept, e.g. {5, -1} gives [5]; a null key set is treated
            // as empty.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e > 0L)
                    .collect(Collectors.toList());
            // With no valid data ids, an empty map is returned and no query runs.
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }

            // Selects fields whose dataId is among the requested ids and whose enabled flag equals
            // the ENABLED value, so disabled fields never appear.
            LambdaQueryWrapper<MutantField> wp = Wrappers.lambdaQuery();
            wp.in(MutantField::getDataId, ids)
                    .eq(MutantField::getEnabled, EnableEnum.ENABLED.getValue());
            List<MutantField> list = mutantFieldService.list(wp);
            // Groups by dataId: rows (5, a), (5, b), (9, c) for keys {5, 9, 12} yield {5: [a, b],
            // 9: [c]}, and 12 resolves to null.
            Map<Long, List<MutantField>> result = ListUtils.emptyIfNull(list).stream()
                    .collect(Collectors.groupingBy(MutantField::getDataId));
            return result;

        }, contextAwarePoolExecutor);

    }

}
