/*
 * Looks up Product rows through IProductService and returns them as CompletableFutures completed
 * on the shared ContextAwarePoolExecutor. Every query executes on the calling thread before
 * supplyAsync is reached. Because of this, query exceptions escape the method directly and the
 * pool only hands back a finished value. Callers can look rows up by id, by uuid or by their own
 * wrapper, and the map methods key the rows by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Product;
import com.prilelor.boxes.mould.nebula.service.IProductService;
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
 * p_product 仓储实现类
 */
@Lazy
@Service
public class ProductTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ProductTrunkApi.class);

    /**
     * Performs the actual reads; called synchronously from every method here.
     */
    @Autowired
    private IProductService productService;
    /**
     * Pool that completes the returned futures; it receives only ready values or new empty
     * collections.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * id查询
     *
     * @param id 主键id
     * @return Product
     */
    public CompletableFuture<Product> selectOneById(Long id) {
        // When id is null, getById is never called and the future's value is null.
        Product one = Optional.ofNullable(id).map(x -> productService.getById(id)).orElse(null);
        // The pool task merely returns the captured row.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * id批量查询
     *
     * @return Collection<Product>
     */
    public CompletableFuture<Collection<Product>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return an empty ArrayList without a database call.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Product> list = productService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * id查询map
     *
     * @param ids 主键id
     * @return Map<Long, Product>
     */
    public CompletableFuture<Map<Long, Product>> selectMapByIds(List<Long> ids) {
        // An empty or null id list skips listByIds and leaves list null, which the check below
        // treats as no rows.
        Collection<Product> list = CollectionUtils.isEmpty(ids) ? null : productService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Duplicate ids resolve to the later row: [P(id 3), Q(id 3)] ends as 3 -> Q, because (k,
        // v) -> v returns its second argument.
        Map<Long, Product> map = list.stream().collect(Collectors.toMap(Product::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * uuid查询
     *
     * @param uuid uuid
     * @return Product
     */
    public CompletableFuture<Product> selectOneByUuid(String uuid) {
        QueryWrapper<Product> wp = new QueryWrapper<>();
        // Matches one row on uuid; the uuid is not checked for null first.
        wp.lambda().eq(Product::getUuid, uuid);
        Product one = productService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询
     *
     * @param uuids uuids
     * @return List<Product>
     */
    public CompletableFuture<List<Product>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Product> wp = new QueryWrapper<>();
        // No empty-input guard: the uuids are placed directly into the IN condition.
        wp.lambda().in(Product::getUuid, uuids);
        List<Product> list = productService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询map
     *
     * @return Map<String, Product>
     */
    public CompletableFuture<Map<String, Product>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Product> wp = new QueryWrapper<>();
        wp.lambda().in(Product::getUuid, uuids);
        List<Product> list = productService.list(wp);
        // Zero rows produce a new empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows with the same uuid keep the later one in list order.
        Map<String, Product> map = list.stream().collect(Collectors.toMap(Product::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 条件查询
     *
     * @param wp Wrapper
     * @return List<Product>
     */
    public CompletableFuture<List<Product>> selectListByWrapper(QueryWrapper<Product> wp) throws Exception {
        // Queries with the caller's wrapper unchanged.
        List<Product> list = productService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
