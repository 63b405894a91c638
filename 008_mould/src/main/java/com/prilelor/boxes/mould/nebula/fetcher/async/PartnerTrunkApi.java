/*
 * Wraps IPartnerService lookups of Partner rows in CompletableFutures that complete on the
 * injected ContextAwarePoolExecutor. Each method performs its query synchronously on the caller's
 * thread, then wraps the ready value with supplyAsync, so the pool only delivers it. Lookups go by
 * id, by an id collection, by uuid, by a uuid collection, or by a caller-supplied QueryWrapper,
 * and the map variants index rows by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Partner;
import com.prilelor.boxes.mould.nebula.service.IPartnerService;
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
public class PartnerTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(PartnerTrunkApi.class);

    @Autowired
    private IPartnerService partnerService;

    /**
     * All returned futures, including the empty defaults, complete on this executor.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据主键查询
     *
     * @param id
     */
    public CompletableFuture<Partner> selectOneById(Long id) {
        // A null id short-circuits to null without a query, and a missing row also produces null,
        // since Optional.map maps a null getById result to empty.
        Partner one = Optional.ofNullable(id).map(x -> partnerService.getById(id)).orElse(null);
        // The lookup has already finished here, so an exception from getById reaches the caller as
        // a throw and not through the future.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合查询
     *
     * @param ids
     */
    public CompletableFuture<Collection<Partner>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh ArrayList and skip listByIds.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Partner> list = partnerService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合批量查询
     *
     * @param ids
     */
    public CompletableFuture<Map<Long, Partner>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip listByIds. An empty result returns a new empty map instead of using
        // the collector.
        Collection<Partner> list = CollectionUtils.isEmpty(ids) ? null : partnerService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On a duplicate id the later element wins, so rows A(id 8) then B(id 8) leave 8 -> B.
        Map<Long, Partner> map = list.stream().collect(Collectors.toMap(Partner::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID查询
     *
     * @param uuid
     */
    public CompletableFuture<Partner> selectOneByUuid(String uuid) {
        QueryWrapper<Partner> wp = new QueryWrapper<>();
        wp.lambda().eq(Partner::getUuid, uuid);
        // MyBatis-Plus getOne(wrapper) fails when several rows match the uuid and returns null
        // when none matches.
        Partner one = partnerService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID集合查询
     *
     * @param uuids
     */
    public CompletableFuture<List<Partner>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Partner> wp = new QueryWrapper<>();
        // The uuids are passed to the IN condition as given, with no empty-input guard like the
        // one in the id lookups.
        wp.lambda().in(Partner::getUuid, uuids);
        List<Partner> list = partnerService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID集合查询
     *
     * @param uuids
     */
    public CompletableFuture<Map<String, Partner>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Partner> wp = new QueryWrapper<>();
        wp.lambda().in(Partner::getUuid, uuids);
        List<Partner> list = partnerService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows are keyed by uuid, and duplicated uuids keep the last row in list order.
        Map<String, Partner> map = list.stream().collect(Collectors.toMap(Partner::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据WrapperList
     *
     * @param wp
     */
    public CompletableFuture<List<Partner>> selectListByWrapper(QueryWrapper<Partner> wp) throws Exception {
        // The wrapper is passed through unchanged, so its conditions alone determine the rows
        // returned.
        List<Partner> list = partnerService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
