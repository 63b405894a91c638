/*
 * Wraps IBenefitService lookups of Benefit rows in CompletableFuture results, so callers can
 * combine them with other async fetches. Each method does its database work on the calling thread
 * first and only then hands a supplier of the already fetched value to the injected executor. A
 * query failure therefore reaches the caller as a thrown exception rather than inside the future.
 * All lookups share one service and one executor, and @Lazy defers creating the bean until first
 * use.
 */
package com.prilelor.boxes.mould.virtual.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.virtual.entity.Benefit;
import com.prilelor.boxes.mould.virtual.service.IBenefitService;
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
public class BenefitTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(BenefitTrunkApi.class);

    @Autowired
    private IBenefitService benefitService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据 ID 查询
     *
     * @param id
     * @return
     */
    public CompletableFuture<Benefit> selectOneById(Long id) {
        // A null id gives null without touching the database; an id with no row also ends as null,
        // because map turns a null getById result into an empty Optional.
        Benefit one = Optional.ofNullable(id)
                .map(x -> benefitService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据 ID 集合查询
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<Benefit>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids skip the query, and the supplier builds a new ArrayList on each
            // call, so no empty list is shared between callers.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Benefit> list = benefitService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据 ID 集合查询
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, Benefit>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<Benefit> list = benefitService.listByIds(ids);
        // The emptiness check below applies to the rows found. When no rows
        // match, the result is a new empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys rows by id, and when two rows share an id the merge function keeps the later one:
        // rows A(id 7) then B(id 7) map 7 to B.
        Map<Long, Benefit> map = list.stream().collect(Collectors.toMap(Benefit::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据 UUID 查询
     *
     * @param uuid
     * @return
     */
    public CompletableFuture<Benefit> selectOneByUuid(String uuid) {
        QueryWrapper<Benefit> wp = new QueryWrapper<>();
        // Equality filter on uuid; getOne with only a wrapper throws when more than one row
        // matches and returns null when none does, so the future then completes with null.
        wp.lambda().eq(Benefit::getUuid, uuid);
        Benefit one = benefitService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据 UUID 集合查询
     *
     * @param uuids
     * @return
     */
    public CompletableFuture<List<Benefit>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Benefit> wp = new QueryWrapper<>();
        // Unlike the id lookups, uuids is not checked for null or empty here, so the in condition
        // is built from whatever collection is passed.
        wp.lambda().in(Benefit::getUuid, uuids);
        List<Benefit> list = benefitService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据 UUID 集合查询
     *
     * @param uuids
     * @return
     */
    public CompletableFuture<Map<String, Benefit>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Benefit> wp = new QueryWrapper<>();
        wp.lambda().in(Benefit::getUuid, uuids);
        List<Benefit> list = benefitService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys rows by uuid, and on a duplicate uuid the later row wins, in the same way as
        // selectMapByIds.
        Map<String, Benefit> map = list.stream().collect(Collectors.toMap(Benefit::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据查询构造器选择查询
     *
     * @param wp
     * @return
     * @throws Exception
     */
    public CompletableFuture<List<Benefit>> selectListByWrapper(QueryWrapper<Benefit> wp) throws Exception {
        // The wrapper reaches the service unchanged, so its conditions, ordering and column
        // selection alone decide the rows returned.
        List<Benefit> list = benefitService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
