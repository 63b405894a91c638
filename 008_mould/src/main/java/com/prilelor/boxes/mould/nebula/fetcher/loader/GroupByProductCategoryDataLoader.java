/*
 * Resolves, for each (app id, product id) key, the list of Category entities attached to that
 * product, behind the DGS loader "groupByProductCategoryDataLoader". A batch takes its app id from
 * one key and collects the distinct product ids. It asks productCategoryTrunkApi for the category
 * ids of each product, blocking on that call, and loads all those categories in one
 * categoryService query. Each product's categories are then picked from the loaded list. Any
 * failure or empty answer from the trunk API yields an empty map, which resolves every key in the
 * batch to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.nebula.fetcher.async.ProductCategoryTrunkApi;
import com.prilelor.boxes.mould.service.ICategoryService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@DgsDataLoader(
        name = "groupByProductCategoryDataLoader"
)
public class GroupByProductCategoryDataLoader implements MappedBatchLoaderWithContext<GroupByProductCategoryDataLoader.TypeIdKey, List<Category>> {

    @Autowired private ICategoryService categoryService;
    /**
     * Supplies the product-to-category-id grouping as a future, whose result load waits for with
     * get().
     */
    @Autowired private ProductCategoryTrunkApi productCategoryTrunkApi;
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Composite loader key; Lombok equals and hashCode cover both fields, so the data loader
     * deduplicates keys and matches results only when appId and productId are both equal.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TypeIdKey implements Serializable {
        @ApiModelProperty(value = "应用编号")
        private long appId;
        @ApiModelProperty(value = "数据编号")
        private long productId;
    }

    @Override
    public CompletionStage<Map<TypeIdKey, List<Category>>> load(Set<TypeIdKey> set, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    if (CollectionUtils.isEmpty(set)) {
                        // An empty or null batch needs no lookups and returns an empty map at
                        // once.
                        return Maps.newHashMap();
                    }

                    // all keys of one batch share the same app id
                    TypeIdKey typeIdKey = MoreStream.getFirst(Lists.newArrayList(set));
                    if (Objects.isNull(typeIdKey)) {
                        return Maps.newHashMap();
                    }

                    // Which key supplies the app id depends on the set's iteration order. Result
                    // keys are rebuilt with this app id, so a requested key carrying a different
                    // app id finds no entry.
                    long appId = typeIdKey.getAppId();
                    // Keys (1, 10) and (2, 10) differ only in app id, and both reduce to the
                    // single product id [10].
                    List<Long> productIds = MoreStream.toListWithDistinct(set, TypeIdKey::getProductId);
                    Map<Long, List<Long>> groupByProductId = null;
                    try {
                        // get() blocks this pool thread until the API answers. Any exception is
                        // logged, leaving the map null.
                        groupByProductId = productCategoryTrunkApi.groupByProductId(appId, productIds).get();
                    } catch (Exception e) {
                        log.error("groupByProductId.error:{}", e.getLocalizedMessage(), e);
                    }
                    if (MapUtils.isEmpty(groupByProductId)) {
                        return Maps.newHashMap();
                    }

                    // Flattens every product's category ids into one list for a single query;
                    // products 10 → [5, 6] and 11 → [6] give [5, 6, 6].
                    List<Long> categoryIds = Lists.newArrayList();
                    groupByProductId.forEach((k, v) -> {
                        if (CollectionUtils.isNotEmpty(v)) {
                            categoryIds.addAll(v);
                        }
                    });

                    List<Category> categoryList = categoryService.listByIds(categoryIds);
                    Map<TypeIdKey, List<Category>> valueListMap = Maps.newHashMap();
                    // For each product returned by the API, keeps the loaded categories whose id
                    // is in that product's list, in categoryList order. With the example above,
                    // (appId, 10) gets categories 5 and 6 and (appId, 11) gets 6, sharing the same
                    // Category object. A category id that the query did not return is silently
                    // omitted.
                    groupByProductId.forEach((k, v) -> valueListMap.put(new TypeIdKey(appId, k), ListUtils.emptyIfNull(categoryList).stream().filter(e -> v.contains(e.getId())).collect(Collectors.toList())));
                    return MapUtils.emptyIfNull(valueListMap);
                },
                contextAwarePoolExecutor
        );
    }

}
