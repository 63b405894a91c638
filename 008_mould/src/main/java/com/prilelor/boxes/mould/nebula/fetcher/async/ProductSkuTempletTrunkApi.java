/*
 * Fetches ProductSkuTemplet rows through IProductSkuTempletService and wraps each result in a
 * CompletableFuture finished on the shared ContextAwarePoolExecutor. Each query runs on the
 * caller's thread before the future is created. The executor therefore only delivers a ready
 * value, and a failing query throws out of the method itself instead of completing the future
 * exceptionally. Lookups go by primary key, by uuid or by an arbitrary wrapper, and the map forms
 * index the rows by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuTemplet;
import com.prilelor.boxes.mould.nebula.service.IProductSkuTempletService;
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
 * p_product_sku_templet 仓储实现类
 */
@Lazy
@Service
public class ProductSkuTempletTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ProductSkuTempletTrunkApi.class);

    /**
     * Source of all reads; this class adds no caching or state of its own.
     */
    @Autowired
    private IProductSkuTempletService productSkuTempletService;
    /**
     * Executor used only to complete the returned futures with values computed beforehand.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * id查询
     *
     * @param id 主键id
     * @return ProductSkuTemplet
     */
    public CompletableFuture<ProductSkuTemplet> selectOneById(Long id) {
        // Optional lets a null id bypass getById, so the future then completes with null and no
        // query is sent.
        ProductSkuTemplet one = Optional.ofNullable(id).map(x -> productSkuTempletService.getById(id)).orElse(null);
        // The lambda closes over the already-loaded row; the pool thread does no database work.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * id批量查询
     *
     * @return Collection<ProductSkuTemplet>
     */
    public CompletableFuture<Collection<ProductSkuTemplet>> selectListByIds(Collection<Long> ids) {
        // An absent or empty id collection returns a new empty ArrayList without calling
        // listByIds.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ProductSkuTemplet> list = productSkuTempletService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * id查询map
     *
     * @param ids 主键id
     * @return Map<Long, ProductSkuTemplet>
     */
    public CompletableFuture<Map<Long, ProductSkuTemplet>> selectMapByIds(List<Long> ids) {
        // With null or empty ids, list stays null; CollectionUtils.isEmpty(null) is true, so the
        // empty-map branch below is taken.
        Collection<ProductSkuTemplet> list = CollectionUtils.isEmpty(ids) ? null : productSkuTempletService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // If two rows carry the same id, the merge function keeps the one met second: [X(id 7),
        // Y(id 7)] maps 7 to Y. The names k and v stand for the old and the new value.
        Map<Long, ProductSkuTemplet> map = list.stream().collect(Collectors.toMap(ProductSkuTemplet::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * uuid查询
     *
     * @param uuid uuid
     * @return ProductSkuTemplet
     */
    public CompletableFuture<ProductSkuTemplet> selectOneByUuid(String uuid) {
        QueryWrapper<ProductSkuTemplet> wp = new QueryWrapper<>();
        // Equality on uuid expecting one row; nothing guards against a null uuid here.
        wp.lambda().eq(ProductSkuTemplet::getUuid, uuid);
        ProductSkuTemplet one = productSkuTempletService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询
     *
     * @param uuids uuids
     * @return List<ProductSkuTemplet>
     */
    public CompletableFuture<List<ProductSkuTemplet>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ProductSkuTemplet> wp = new QueryWrapper<>();
        // The uuids go straight into the IN condition; there is no empty check as in
        // selectListByIds.
        wp.lambda().in(ProductSkuTemplet::getUuid, uuids);
        List<ProductSkuTemplet> list = productSkuTempletService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询map
     *
     * @return Map<String, ProductSkuTemplet>
     */
    public CompletableFuture<Map<String, ProductSkuTemplet>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ProductSkuTemplet> wp = new QueryWrapper<>();
        wp.lambda().in(ProductSkuTemplet::getUuid, uuids);
        List<ProductSkuTemplet> list = productSkuTempletService.list(wp);
        // An empty query result yields a new empty HashMap instead of null.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // A uuid seen twice keeps the later row in list order.
        Map<String, ProductSkuTemplet> map = list.stream().collect(Collectors.toMap(ProductSkuTemplet::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 条件查询
     *
     * @param wp Wrapper
     * @return List<ProductSkuTemplet>
     */
    public CompletableFuture<List<ProductSkuTemplet>> selectListByWrapper(QueryWrapper<ProductSkuTemplet> wp) throws Exception {
        // Runs the supplied wrapper as is; its conditions alone decide which rows come back.
        List<ProductSkuTemplet> list = productSkuTempletService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
