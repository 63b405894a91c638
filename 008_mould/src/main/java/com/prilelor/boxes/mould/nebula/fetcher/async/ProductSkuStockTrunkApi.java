/*
 * Reads ProductSkuStock rows through IProductSkuStockService and returns each result as a
 * CompletableFuture completed on the shared ContextAwarePoolExecutor. Every method runs its query
 * synchronously on the calling thread first and only then hands the finished value to supplyAsync.
 * The database work is therefore not moved off the caller's thread, and a query exception is
 * thrown straight to the caller instead of being carried by the future. Rows can be looked up by
 * primary key, by uuid or by a caller-built wrapper, and the map variants key the rows by id or by
 * uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuStock;
import com.prilelor.boxes.mould.nebula.service.IProductSkuStockService;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * p_product_sku_stock 仓储实现类
 */
@Lazy
@Service
public class ProductSkuStockTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ProductSkuStockTrunkApi.class);

    /**
     * Performs every database read in this class; no state is kept between calls.
     */
    @Autowired
    private IProductSkuStockService productSkuStockService;
    /**
     * Pool on which each returned future completes; its tasks only return values already fetched,
     * or new empty collections.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * id查询
     *
     * @param id 主键id
     * @return ProductSkuStock
     */
    public CompletableFuture<ProductSkuStock> selectOneById(Long id) {
        // A null id skips the query entirely, and the future then completes with null.
        ProductSkuStock one = Optional.ofNullable(id).map(x -> productSkuStockService.getById(id)).orElse(null);
        // The row is captured before submission, so the pool task just returns it and never
        // touches the database.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * id批量查询
     *
     * @return Collection<ProductSkuStock>
     */
    public CompletableFuture<Collection<ProductSkuStock>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids short-circuit to a fresh empty ArrayList instead of issuing a query
        // with no keys.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ProductSkuStock> list = productSkuStockService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * id查询map
     *
     * @param ids 主键id
     * @return Map<Long, ProductSkuStock>
     */
    public CompletableFuture<Map<Long, ProductSkuStock>> selectMapByIds(List<Long> ids) {
        // Null or empty ids leave list null, which the next check treats like an empty result, so
        // no query runs.
        Collection<ProductSkuStock> list = CollectionUtils.isEmpty(ids) ? null : productSkuStockService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On a duplicate id the merge keeps the later row: for rows [A(id 5), B(id 5)], (k, v) ->
        // v returns B. Despite their names, k is the earlier value and v is the incoming one.
        Map<Long, ProductSkuStock> map = list.stream().collect(Collectors.toMap(ProductSkuStock::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * uuid查询
     *
     * @param uuid uuid
     * @return ProductSkuStock
     */
    public CompletableFuture<ProductSkuStock> selectOneByUuid(String uuid) {
        QueryWrapper<ProductSkuStock> wp = new QueryWrapper<>();
        // Single-row match on uuid; the uuid is passed as given, with no null check like the one
        // in selectOneById.
        wp.lambda().eq(ProductSkuStock::getUuid, uuid);
        ProductSkuStock one = productSkuStockService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询
     *
     * @param uuids uuids
     * @return List<ProductSkuStock>
     */
    public CompletableFuture<List<ProductSkuStock>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ProductSkuStock> wp = new QueryWrapper<>();
        // Unlike selectListByIds, there is no empty-input guard here, so uuids goes straight into
        // the IN condition.
        wp.lambda().in(ProductSkuStock::getUuid, uuids);
        List<ProductSkuStock> list = productSkuStockService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询map
     *
     * @return Map<String, ProductSkuStock>
     */
    public CompletableFuture<Map<String, ProductSkuStock>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ProductSkuStock> wp = new QueryWrapper<>();
        wp.lambda().in(ProductSkuStock::getUuid, uuids);
        List<ProductSkuStock> list = productSkuStockService.list(wp);
        // No matching rows gives a new empty HashMap rather than null.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows that share a uuid collapse to the last one in list order, the same rule
        // selectMapByIds applies to ids.
        Map<String, ProductSkuStock> map = list.stream().collect(Collectors.toMap(ProductSkuStock::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 条件查询
     *
     * @param wp Wrapper
     * @return List<ProductSkuStock>
     */
    public CompletableFuture<List<ProductSkuStock>> selectListByWrapper(QueryWrapper<ProductSkuStock> wp) throws Exception {
        // The caller's wrapper is used unchanged, so whatever conditions it carries decide the
        // rows returned.
        List<ProductSkuStock> list = productSkuStockService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
