/*
 * Wraps IVirtualCurrencyService lookups of VirtualCurrency rows in CompletableFuture results.
 * Every query runs on the calling thread first, and only then does the injected executor receive a
 * supplier of the already fetched value. Any service exception therefore surfaces as a direct
 * throw and not inside the future. The bean is created lazily on first use.
 */
package com.prilelor.boxes.mould.virtual.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.virtual.entity.VirtualCurrency;
import com.prilelor.boxes.mould.virtual.service.IVirtualCurrencyService;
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

@Lazy
@Service
public class VirtualCurrencyTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(VirtualCurrencyTrunkApi.class);

    @Autowired
    private IVirtualCurrencyService virtualCurrencyService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据 ID 查询
     *
     * @param id
     * @return
     */
    public CompletableFuture<VirtualCurrency> selectOneById(Long id) {
        // A null id returns null without a query; a missing row also gives null, because map turns
        // a null getById result into an empty Optional.
        VirtualCurrency one = Optional.ofNullable(id)
                .map(x -> virtualCurrencyService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据 ID 集合查询
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<VirtualCurrency>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids skip the query, and each call receives a new empty ArrayList from
            // the supplier.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<VirtualCurrency> list = virtualCurrencyService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据 ID 集合查询
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, VirtualCurrency>> selectMapByIds(List<Long> ids) {
        Collection<VirtualCurrency> list = CollectionUtils.isEmpty(ids) ? null : virtualCurrencyService.listByIds(ids);
        // Null or empty ids skip the query; no ids or no matching rows give an
        // empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys rows by id, and when ids collide the merge keeps the later row: A(id 9) then B(id
        // 9) gives 9 → B.
        Map<Long, VirtualCurrency> map = list.stream().collect(Collectors.toMap(VirtualCurrency::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据查询构造器选择查询
     *
     * @param wp
     * @return
     * @throws Exception
     */
    public CompletableFuture<List<VirtualCurrency>> selectListByWrapper(QueryWrapper<VirtualCurrency> wp) throws Exception {
        // The wrapper reaches the service unchanged, so its conditions and ordering alone decide
        // the returned list.
        List<VirtualCurrency> list = virtualCurrencyService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
