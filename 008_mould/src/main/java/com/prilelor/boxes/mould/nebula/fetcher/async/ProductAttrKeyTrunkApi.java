/*
 * Looks up ProductAttrKey rows through IProductAttrKeyService by primary id, by uuid, or by a
 * caller-built QueryWrapper, and returns each result as a CompletableFuture. Every method runs its
 * query on the calling thread first. Only then does it hand the finished value to supplyAsync on
 * the shared ContextAwarePoolExecutor, so the future completes with data already read, and a query
 * exception is thrown by the method itself rather than carried in the future. The map variants key
 * rows by id or by uuid, and when two rows share a key the later one in the list wins.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrKey;
import com.prilelor.boxes.mould.nebula.service.IProductAttrKeyService;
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
public class ProductAttrKeyTrunkApi {

    @Autowired
    private IProductAttrKeyService productAttrKeyService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    //通过主键id获取
    public CompletableFuture<ProductAttrKey> selectOneById(Long id) {
        // A null id skips the service call entirely and yields a future holding null; otherwise
        // getById runs here, before the future is created.
        ProductAttrKey one = Optional.ofNullable(id).map(x -> productAttrKeyService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Collection<ProductAttrKey>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids never reach listByIds; the caller gets a fresh empty ArrayList
            // instead.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ProductAttrKey> list = productAttrKeyService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    //通过主键ids获取
    public CompletableFuture<Map<Long, ProductAttrKey>> selectMapByIds(List<Long> ids) {
        // Null or empty ids, or an empty or null result, give an empty HashMap.
        Collection<ProductAttrKey> list = CollectionUtils.isEmpty(ids) ? null : productAttrKeyService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // The merge function returns its second argument, so if two rows carried id 4, the one
        // later in the list is kept and toMap does not throw on the duplicate key.
        Map<Long, ProductAttrKey> map = list.stream().collect(Collectors.toMap(
                ProductAttrKey::getId,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid获取数据
     *
     * @param uuid uuid
     * @return {@link CompletableFuture}<{@link ProductAttrKey}>
     */
    public CompletableFuture<ProductAttrKey> selectOneByUuid(String uuid) {
        QueryWrapper<ProductAttrKey> wp = new QueryWrapper<>();
        // The condition is plain equality on uuid; the lookup and any exception it raises happen
        // synchronously in this call.
        wp.lambda().eq(ProductAttrKey::getUuid, uuid);
        ProductAttrKey one = productAttrKeyService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link List}<{@link ProductAttrKey}>>
     */
    public CompletableFuture<List<ProductAttrKey>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ProductAttrKey> wp = new QueryWrapper<>();
        // Unlike the id-based methods, a null or empty uuids collection is not short-circuited
        // here; it is handed to the IN condition as given.
        wp.lambda().in(ProductAttrKey::getUuid, uuids);
        List<ProductAttrKey> list = productAttrKeyService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid列表获取
     *
     * @param uuids uuid
     * @return {@link CompletableFuture}<{@link Map}<{@link String}, {@link ProductAttrKey}>>
     */
    public CompletableFuture<Map<String, ProductAttrKey>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ProductAttrKey> wp = new QueryWrapper<>();
        wp.lambda().in(ProductAttrKey::getUuid, uuids);
        List<ProductAttrKey> list = productAttrKeyService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys by uuid; for rows with equal uuids, the one later in the query result replaces the
        // earlier one.
        Map<String, ProductAttrKey> map = list.stream().collect(Collectors.toMap(
                ProductAttrKey::getUuid,
                Function.identity(),
                (k, v) -> v
        ));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * The wrapper is passed through unchanged, so its conditions, ordering and column selection
     * alone decide the returned list.
     */
    public CompletableFuture<List<ProductAttrKey>> selectListByWrapper(QueryWrapper<ProductAttrKey> wp) throws Exception {
        List<ProductAttrKey> list = productAttrKeyService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
