/*
 * Batches lookups of field rows keyed by a pair of data id and type for GraphQL resolvers using
 * the loader name mutantDataTypeFieldsDataLoader. The DataLoader framework collects the keys
 * requested in one round and calls load once. load runs a single query on the pool executor and
 * groups the rows back under keys of the same shape, so each requested key can be looked up to
 * find its list of fields.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.service.IMutantFieldService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy
@DgsDataLoader(name = "mutantDataTypeFieldsDataLoader")
public class MutantDataTypeFieldsDataLoader implements MappedBatchLoaderWithContext<MutantDataTypeFieldsDataLoader.DataTypeFieldsKey, List<MutantField>>
{
    private static final Logger log = LoggerFactory.getLogger(MutantDataTypeFieldsDataLoader.class);

    /**
     * Source of the rows; its list call runs the query built from the wrapper in load.
     */
    @Autowired
    private IMutantFieldService mutantFieldService;

    /**
     * Pool that runs the query, so load hands back an unfinished stage at once instead of blocking
     * the caller.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<DataTypeFieldsKey, List<MutantField>>> load(Set<DataTypeFieldsKey> keys,
                                                                             BatchLoaderEnvironment batchLoaderEnvironment)
    {
        return CompletableFuture.supplyAsync(() -> {
            // A null key set is treated as empty, and keys whose dataId or type is zero or below
            // are dropped and get no map entry.
            final List<DataTypeFieldsKey> fitKeys = CollectionUtils.emptyIfNull(keys).stream()
                    .filter(e -> e.getDataId() > 0 && e.getType() > 0).collect(Collectors.toList());
            // With no usable key, no query is sent and an empty mutable map is returned, so every
            // requested key resolves to null.
            if (CollectionUtils.isEmpty(fitKeys)) {
                return Maps.newHashMap();
            }
            // 批量查询
            final LambdaQueryWrapper<MutantField> wp = Wrappers.lambdaQuery();
            // The two IN filters are joined by AND, which forms a cross product: keys (1,2) and
            // (3,4) also fetch rows for (1,4) and (3,2).
            wp.in(MutantField::getDataId, MoreStream.toListWithDistinct(fitKeys, DataTypeFieldsKey::getDataId));
            wp.in(MutantField::getProperty, MoreStream.toListWithDistinct(fitKeys, DataTypeFieldsKey::getType));
            // Rows are grouped under a new key built from their dataId and property. The requested
            // keys find their lists because Lombok's equals and hashCode compare both fields, and
            // a key whose pair matches no row gets no entry.
            final List<MutantField> fieldList = mutantFieldService.list(wp);

            // 组装数据
            return ListUtils.emptyIfNull(fieldList).stream()
                    .collect(Collectors.groupingBy(e -> new DataTypeFieldsKey(e.getDataId(), e.getProperty())));
        } ,contextAwarePoolExecutor);
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DataTypeFieldsKey implements Serializable
    {
        private long dataId;
        /**
         * Matched against the property column of the field rows.
         */
        private int type;
    }
}
