/*
 * Reads ProductCategory rows through IProductCategoryService by id, uuid or a caller's
 * QueryWrapper. It also builds, per product, the category ids of enabled rows for one app. Each
 * method finishes its database work on the calling thread and then wraps the result with
 * supplyAsync on the shared ContextAwarePoolExecutor, so the future carries an already-computed
 * value and query errors are thrown directly by the call. Map results resolve duplicate keys by
 * keeping the later row.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.ProductCategory;
import com.prilelor.boxes.mould.nebula.service.IProductCategoryService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Instantiated lazily on first use; it shares the injected service and executor across all calls
 * and keeps no other state.
 */
@Slf4j
@Lazy
@Service
public class ProductCategoryTrunkApi {

    @Autowired
    private IProductCategoryService productCategoryService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    //通过主键id获取
    public CompletableFuture<ProductCategory> selectOneById(Long id) {
        // A null id yields a future of null without querying; a non-null id is looked up
        // synchronously here.
        ProductCategory one = Optional.ofNullable(id).map(x -> productCategoryService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Collection<ProductCategory>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // No query is made for null or empty ids; an empty ArrayList is returned instead.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ProductCategory> list = productCategoryService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Map<Long, ProductCategory>> selectMapByIds(List<Long> ids) {
        // Null or empty ids, or an empty or null result, give an empty HashMap.
        if (CollectionUtils.isEmpty(ids)) {
            // Guards listByIds against null or empty input; the caller gets an empty HashMap.
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<ProductCategory> list = productCategoryService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Equal ids resolve to the later row in the list, so toMap never fails on a duplicate key.
        Map<Long, ProductCategory> map = list.stream().collect(Collectors.toMap(
                ProductCategory::getId,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid获取数据
     *
     * @param uuid uuid
     * @return {@link CompletableFuture}<{@link ProductCategory}>
     */
    public CompletableFuture<ProductCategory> selectOneByUuid(String uuid) {
        QueryWrapper<ProductCategory> wp = new QueryWrapper<>();
        // Equality on uuid; the lookup runs synchronously in this call.
        wp.lambda().eq(ProductCategory::getUuid, uuid);
        ProductCategory one = productCategoryService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link List}<{@link ProductCategory}>>
     */
    public CompletableFuture<List<ProductCategory>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ProductCategory> wp = new QueryWrapper<>();
        // uuids is passed to the IN condition as given; this method does not check it for null or
        // emptiness.
        wp.lambda().in(ProductCategory::getUuid, uuids);
        List<ProductCategory> list = productCategoryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link Map}<{@link String}, {@link ProductCategory}>>
     */
    public CompletableFuture<Map<String, ProductCategory>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ProductCategory> wp = new QueryWrapper<>();
        wp.lambda().in(ProductCategory::getUuid, uuids);
        List<ProductCategory> list = productCategoryService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys by uuid, with the later of any two rows sharing a uuid kept.
        Map<String, ProductCategory> map = list.stream().collect(Collectors.toMap(
                ProductCategory::getUuid,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Only the caller's wrapper shapes the query; this method adds no conditions.
     */
    public CompletableFuture<List<ProductCategory>> selectListByWrapper(QueryWrapper<ProductCategory> wp) throws Exception {
        List<ProductCategory> list = productCategoryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 按商品id分组获取已启用的分类id
     *
     * @param appId      应用id
     * @param productIds 商品id列表
     * @return {@link CompletableFuture}<{@link Map}<{@link Long}, {@link List}<{@link Long}>>>
     */
    public CompletableFuture<Map<Long, List<Long>>> groupByProductId(long appId, List<Long> productIds) {
        // Returns an empty HashMap for null or empty productIds, so the IN condition below never
        // receives an empty list.
        if (CollectionUtils.isEmpty(productIds)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        LambdaQueryWrapper<ProductCategory> wp = Wrappers.lambdaQuery();
        // Three conditions combine with AND: rows of this appId, with enabled equal to
        // EnableEnum.ENABLED's value, whose productId is in the given list.
        wp.eq(ProductCategory::getAppId, appId)
                .eq(ProductCategory::getEnabled, EnableEnum.ENABLED.getValue())
                .in(ProductCategory::getProductId, productIds);
        List<ProductCategory> list = productCategoryService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }

        // Groups rows by product id; groupingBy rejects a null key, so every matched row must
        // carry a productId. Example: rows (product 7, category 3), (7, 3), (8, 5) give 7 → two
        // rows and 8 → one row.
        Map<Long, List<ProductCategory>> productCategoryMap = list
                .stream()
                .collect(Collectors.groupingBy(ProductCategory::getProductId));
        Map<Long, List<Long>> productCategoryIds = Maps.newHashMap();
        // Each group is reduced to its category ids through MoreStream.toListWithDistinct. Product
        // ids with no enabled rows for this app never appear as keys, so callers must handle a
        // missing key.
        MapUtils.emptyIfNull(productCategoryMap).forEach((k, v) -> productCategoryIds.put(k, MoreStream.toListWithDistinct(v, ProductCategory::getCategoryId)));
        return CompletableFuture.supplyAsync(() -> productCategoryIds, contextAwarePoolExecutor);
    }

}
