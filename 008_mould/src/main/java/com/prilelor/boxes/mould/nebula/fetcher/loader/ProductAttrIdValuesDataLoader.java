/*
 * Loads, for each attribute id, the list of enabled ProductAttrValue rows, so fetchers using the
 * loader registered as "attrIdProductAttrValueDataLoader" get the values of many attributes from
 * one query. The keys are used as given, with no positive-id filter. Matching rows are grouped by
 * attribute, so each key maps to a list rather than to a single record.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrValue;
import com.prilelor.boxes.mould.nebula.service.IProductAttrValueService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.HashMap;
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
import org.springframework.stereotype.Service;

@Service
@DgsDataLoader(name = "attrIdProductAttrValueDataLoader")
public class ProductAttrIdValuesDataLoader implements MappedBatchLoaderWithContext<Long, List<ProductAttrValue>> {

    private static final Logger log = LoggerFactory.getLogger(ProductAttrIdValuesDataLoader.class);
    @Autowired
    private IProductAttrValueService productAttrValueService;
    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, List<ProductAttrValue>>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // A null or empty batch skips the query and yields an empty map.
            if (CollectionUtils.isEmpty(keys)) {
                return new HashMap<>();
            }
            LambdaQueryWrapper<ProductAttrValue> wp = Wrappers.lambdaQuery();
            // Only rows whose enabled flag equals the ENABLED constant and whose attrId is among
            // the keys are selected, in one query for the whole batch.
            wp.eq(ProductAttrValue::getEnabled, EnableEnum.ENABLED.getValue())
                    .in(ProductAttrValue::getAttrId, keys);
            List<ProductAttrValue> list = productAttrValueService.list(wp);
            // Rows (id 1, attr 5), (id 2, attr 5) and (id 3, attr 8) for keys {5, 8, 9} become {5:
            // [1, 2], 8: [3]}. Key 9 is absent, so it resolves to null rather than to an empty
            // list.
            return ListUtils.emptyIfNull(list).stream().collect(Collectors.groupingBy(ProductAttrValue::getAttrId));
        }, threadPoolTaskExecutor);
    }
}
