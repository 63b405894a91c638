/*
 * Retrieves Push rows through IPushService and returns each result as a CompletableFuture
 * completed on the shared ContextAwarePoolExecutor. Each method finishes its query on the calling
 * thread and then submits a task that only returns the captured value. A database exception
 * therefore surfaces synchronously from the call rather than through the future. Rows can be
 * fetched by id, by uuid or by a caller-built wrapper, and the map variants key them by id or by
 * uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Push;
import com.prilelor.boxes.mould.nebula.service.IPushService;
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
 * p_push 仓储实现类
 */
@Lazy
@Service
public class PushTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(PushTrunkApi.class);

    /**
     * Performs every read in this class, always on the caller's thread.
     */
    @Autowired
    private IPushService pushService;
    /**
     * Completes the returned futures; it never runs a query itself.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * id查询
     *
     * @param id 主键id
     * @return Push
     */
    public CompletableFuture<Push> selectOneById(Long id) {
        // A null id means no getById call, and the future completes with null.
        Push one = Optional.ofNullable(id).map(x -> pushService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * id批量查询
     *
     * @return Collection<Push>
     */
    public CompletableFuture<Collection<Push>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids give a fresh empty ArrayList without a query.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Push> list = pushService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * id查询map
     *
     * @param ids 主键id
     * @return Map<Long, Push>
     */
    public CompletableFuture<Map<Long, Push>> selectMapByIds(List<Long> ids) {
        // Empty or null ids keep list null; the following isEmpty check treats that as no rows and
        // skips mapping.
        Collection<Push> list = CollectionUtils.isEmpty(ids) ? null : pushService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // When ids repeat, the later row replaces the earlier one: [M(id 9), N(id 9)] leaves 9 ->
        // N.
        Map<Long, Push> map = list.stream().collect(Collectors.toMap(Push::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * uuid查询
     *
     * @param uuid uuid
     * @return Push
     */
    public CompletableFuture<Push> selectOneByUuid(String uuid) {
        QueryWrapper<Push> wp = new QueryWrapper<>();
        // Single-row lookup by uuid, with no null guard on the argument.
        wp.lambda().eq(Push::getUuid, uuid);
        Push one = pushService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询
     *
     * @param uuids uuids
     * @return List<Push>
     */
    public CompletableFuture<List<Push>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Push> wp = new QueryWrapper<>();
        // The uuids flow into the IN condition with no empty check, unlike selectListByIds.
        wp.lambda().in(Push::getUuid, uuids);
        List<Push> list = pushService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * uuid批量查询map
     *
     * @return Map<String, Push>
     */
    public CompletableFuture<Map<String, Push>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Push> wp = new QueryWrapper<>();
        wp.lambda().in(Push::getUuid, uuids);
        List<Push> list = pushService.list(wp);
        // No rows returns a new empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Duplicate uuids collapse to the last matching row in list order.
        Map<String, Push> map = list.stream().collect(Collectors.toMap(Push::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 条件查询
     *
     * @param wp Wrapper
     * @return List<Push>
     */
    public CompletableFuture<List<Push>> selectListByWrapper(QueryWrapper<Push> wp) throws Exception {
        // Uses the given wrapper unchanged to select rows.
        List<Push> list = pushService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
