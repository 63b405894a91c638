/*
 * Fetches ProductAttrValue rows via IProductAttrValueService by id, id list, uuid, uuid list or a
 * supplied QueryWrapper, and wraps each result in a CompletableFuture. The database call always
 * completes on the caller's thread before supplyAsync is reached, so the ContextAwarePoolExecutor
 * only delivers a ready value. A failing query surfaces as an exception from the method call, not
 * as an exceptionally completed future. The map-returning methods index rows by id or uuid and
 * resolve key collisions by keeping the later row.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrValue;
import com.prilelor.boxes.mould.nebula.service.IProductAttrValueService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
public class ProductAttrValueTrunkApi {

    @Autowired
    private IProductAttrValueService productAttrValueService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    //通过主键id获取
    public CompletableFuture<ProductAttrValue> selectOneById(Long id) {
        // When id is null, Optional short-circuits, no query is issued, and the returned future
        // completes with null.
        ProductAttrValue one = Optional.ofNullable(id).map(x -> productAttrValueService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Collection<ProductAttrValue>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // An empty or null id collection returns an empty ArrayList without touching the
            // database.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ProductAttrValue> list = productAttrValueService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Map<Long, ProductAttrValue>> selectMapByIds(List<Long> ids) {
        // Null or empty ids, or an empty or null result, give an empty HashMap.
        Collection<ProductAttrValue> list = CollectionUtils.isEmpty(ids) ? null : productAttrValueService.listByIds(ids);
        // Both a skipped query (list set to null above) and an empty result land here and produce
        // an empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Collisions on id keep the later row: for rows A then B with the same id, the map holds
        // B.
        Map<Long, ProductAttrValue> map = list.stream().collect(Collectors.toMap(
                ProductAttrValue::getId,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid获取数据
     *
     * @param uuid uuid
     * @return {@link CompletableFuture}<{@link ProductAttrValue}>
     */
    public CompletableFuture<ProductAttrValue> selectOneByUuid(String uuid) {
        QueryWrapper<ProductAttrValue> wp = new QueryWrapper<>();
        // Equality match on uuid; the query has already run by the time the future is built.
        wp.lambda().eq(ProductAttrValue::getUuid, uuid);
        ProductAttrValue one = productAttrValueService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link List}<{@link ProductAttrValue}>>
     */
    public CompletableFuture<List<ProductAttrValue>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ProductAttrValue> wp = new QueryWrapper<>();
        // The uuids collection goes straight into the IN condition with no null or empty check in
        // this method.
        wp.lambda().in(ProductAttrValue::getUuid, uuids);
        List<ProductAttrValue> list = productAttrValueService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link Map}<{@link String}, {@link ProductAttrValue}>>
     */
    public CompletableFuture<Map<String, ProductAttrValue>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ProductAttrValue> wp = new QueryWrapper<>();
        wp.lambda().in(ProductAttrValue::getUuid, uuids);
        List<ProductAttrValue> list = productAttrValueService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys by uuid; when two rows share a uuid, the row later in the list wins.
        Map<String, ProductAttrValue> map = list.stream().collect(Collectors.toMap(
                ProductAttrValue::getUuid,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Executes whatever conditions the caller placed on wp; nothing is added or checked here.
     */
    public CompletableFuture<List<ProductAttrValue>> selectListByWrapper(QueryWrapper<ProductAttrValue> wp) throws Exception {
        List<ProductAttrValue> list = productAttrValueService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
