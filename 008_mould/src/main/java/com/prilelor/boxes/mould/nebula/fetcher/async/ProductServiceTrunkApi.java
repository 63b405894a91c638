/*
 * Retrieves ProductService rows through IProductServiceService by id, id list, uuid, uuid list or
 * a supplied QueryWrapper, returning each result as a CompletableFuture. The query always finishes
 * on the caller's thread before supplyAsync runs on the ContextAwarePoolExecutor, so the executor
 * merely completes the future with a ready value. Exceptions from the service escape the method
 * directly instead of completing the future exceptionally. When results are indexed into maps by
 * id or uuid, the later of two rows with the same key is kept.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.ProductService;
import com.prilelor.boxes.mould.nebula.service.IProductServiceService;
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
public class ProductServiceTrunkApi {

    @Autowired
    private IProductServiceService productServiceService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    //通过主键id获取
    public CompletableFuture<ProductService> selectOneById(Long id) {
        // Null id: no query, and the future completes with null. Non-null id: getById runs before
        // the future exists.
        ProductService one = Optional.ofNullable(id).map(x -> productServiceService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Collection<ProductService>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids return an empty ArrayList and skip listByIds.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ProductService> list = productServiceService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Map<Long, ProductService>> selectMapByIds(List<Long> ids) {
        // Null or empty ids, or an empty or null result, give an empty HashMap.
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids skip the query and produce an empty HashMap; an empty result below
            // does the same.
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<ProductService> list = productServiceService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Id collisions keep the later row, so two rows with id 9 leave only the second in the
        // map.
        Map<Long, ProductService> map = list.stream().collect(Collectors.toMap(
                ProductService::getId,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid获取数据
     *
     * @param uuid uuid
     * @return {@link CompletableFuture}<{@link ProductService}>
     */
    public CompletableFuture<ProductService> selectOneByUuid(String uuid) {
        QueryWrapper<ProductService> wp = new QueryWrapper<>();
        // Matches uuid by equality; the call blocks on the query before the future is returned.
        wp.lambda().eq(ProductService::getUuid, uuid);
        ProductService one = productServiceService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link List}<{@link ProductService}>>
     */
    public CompletableFuture<List<ProductService>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ProductService> wp = new QueryWrapper<>();
        // The uuids collection reaches the IN condition unchanged, with no null or empty check in
        // this method.
        wp.lambda().in(ProductService::getUuid, uuids);
        List<ProductService> list = productServiceService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link Map}<{@link String}, {@link ProductService}>>
     */
    public CompletableFuture<Map<String, ProductService>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ProductService> wp = new QueryWrapper<>();
        wp.lambda().in(ProductService::getUuid, uuids);
        List<ProductService> list = productServiceService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; the later of any two rows with the same uuid replaces the earlier one.
        Map<String, ProductService> map = list.stream().collect(Collectors.toMap(
                ProductService::getUuid,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Runs the caller's wrapper as is; the result is exactly what those conditions select.
     */
    public CompletableFuture<List<ProductService>> selectListByWrapper(QueryWrapper<ProductService> wp) throws Exception {
        List<ProductService> list = productServiceService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
