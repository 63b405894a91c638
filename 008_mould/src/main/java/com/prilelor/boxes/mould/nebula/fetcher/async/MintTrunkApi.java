/*
 * Wraps IMintService lookups of Mint rows in CompletableFutures that complete on the injected
 * ContextAwarePoolExecutor. Each query runs synchronously on the calling thread, and the finished
 * value is then passed to supplyAsync. Lookups are by id, by an id collection, or by a
 * caller-built wrapper.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Mint;
import com.prilelor.boxes.mould.nebula.service.IMintService;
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
public class MintTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(MintTrunkApi.class);

    @Autowired
    private IMintService mintService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据主键查询
     *
     * @param id
     */
    public CompletableFuture<Mint> selectOneById(Long id) {
        // A null id gives null with no service call, and a row that is not found also ends as null
        // through the empty Optional.
        Mint one = Optional.ofNullable(id).map(x -> mintService.getById(id)).orElse(null);
        // Exceptions from getById reach the caller directly, because the lookup finished before
        // supplyAsync.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合查询
     *
     * @param ids
     */
    public CompletableFuture<Collection<Mint>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a new ArrayList without querying.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Mint> list = mintService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合批量查询
     *
     * @param ids
     */
    public CompletableFuture<Map<Long, Mint>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip listByIds, and an empty result returns a fresh HashMap rather
        // than using the collector.
        Collection<Mint> list = CollectionUtils.isEmpty(ids) ? null : mintService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On a duplicate id the later row wins, so A(id 4) then B(id 4) leaves 4 -> B.
        Map<Long, Mint> map = list.stream().collect(Collectors.toMap(Mint::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据WrapperList
     *
     * @param wp
     */
    public CompletableFuture<List<Mint>> selectListByWrapper(QueryWrapper<Mint> wp) throws Exception {
        // The wrapper passes through unchanged and alone determines the rows returned.
        List<Mint> list = mintService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
