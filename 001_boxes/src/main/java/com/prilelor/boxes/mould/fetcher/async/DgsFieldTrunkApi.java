/*
 * Loads DgsField rows through IDgsFieldService and returns each result as a CompletableFuture on
 * the shared ContextAwarePoolExecutor. Every method queries synchronously on the caller's thread,
 * then wraps the finished value in supplyAsync. A failing query therefore throws from the method
 * rather than failing the future. Besides id, uuid and wrapper lookups, the class selects fields
 * by owning entity or by whether they have a positive fetchId. Those three methods share
 * toWrapper, which always limits rows to enabled ones, can add entity, id and fetcher filters, and
 * fixes the sort order.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.prilelor.boxes.mould.entity.DgsField;
import com.prilelor.boxes.mould.service.IDgsFieldService;
import com.spring.boxes.dollar.enums.EnableEnum;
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
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsFieldTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(DgsFieldTrunkApi.class);

    @Autowired
    private IDgsFieldService dgsFieldService;

    /**
     * Each returned future completes on this executor with a value computed before submission.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id skips the query and yields a future of null.
     */
    public CompletableFuture<DgsField> selectOneById(Long id) {
        var one = Optional.ofNullable(id).map(x -> dgsFieldService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<DgsField>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return an empty ArrayList with no database call.
        if (CollectionUtils.isEmpty(ids)) return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);

        var list = dgsFieldService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsField>> selectMapByIds(List<Long> ids) {
        // Empty ids leave list null; the following check then returns an empty HashMap without
        // querying.
        var list = CollectionUtils.isEmpty(ids) ? null : dgsFieldService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);

        // A duplicate id keeps the later row in list order.
        var map = list.stream().collect(Collectors.toMap(DgsField::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<DgsField> selectOneByUuid(String uuid) {
        var wp = new QueryWrapper<DgsField>();
        wp.lambda().eq(DgsField::getUuid, uuid);
        var one = dgsFieldService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsField>> selectListByUuids(Collection<String> uuids) {
        var wp = new QueryWrapper<DgsField>();
        // uuids goes straight into the in condition, without an empty check here.
        wp.lambda().in(DgsField::getUuid, uuids);
        var list = dgsFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, DgsField>> selectMapByUuids(Collection<String> uuids) {
        var wp = new QueryWrapper<DgsField>();
        wp.lambda().in(DgsField::getUuid, uuids);
        var list = dgsFieldService.list(wp);
        if (CollectionUtils.isEmpty(list)) return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);

        var map = list.stream().collect(Collectors.toMap(DgsField::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Filters and ordering come entirely from the caller's wrapper.
     */
    public CompletableFuture<List<DgsField>> selectListByWrapper(QueryWrapper<DgsField> wp) throws Exception {
        var list = dgsFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * The single entityId is wrapped in a list so toWrapper filters on it, giving that entity's
     * enabled fields in sort order.
     */
    public CompletableFuture<List<DgsField>> selectFieldListByEntityId(long entityId) {
        var wp = toWrapper(Lists.newArrayList(), Lists.newArrayList(entityId), false);
        var list = dgsFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, List<DgsField>>> selectFieldMapByEntityIds(List<Long> entityIds) {
        // A null or empty entityIds list adds no entity filter, so every enabled field gets
        // grouped.
        var wp = toWrapper(Lists.newArrayList(), entityIds, false);
        var list = dgsFieldService.list(wp);
        // groupingBy keeps query order inside each list, e.g. F1(entity 7), F2(entity 3),
        // F3(entity 7) become {7: [F1, F3], 3: [F2]}.
        Map<Long, List<DgsField>> map = ListUtils.emptyIfNull(list).stream()
                .collect(Collectors.groupingBy(DgsField::getEntityId));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsField>> selectFieldListWithFetcher() {
        // Passes empty id and entity lists, so the only conditions are enabled and a positive
        // fetchId.
        var wp = toWrapper(Lists.newArrayList(), Lists.newArrayList(), true);
        var list = dgsFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Conditions are joined with AND, and an id or entity list adds its in condition only when
     * non-empty. With isFetcher set, fields with fetchId 0 or below are dropped. Every caller
     * shown passes an empty ids list.
     */
    private LambdaQueryWrapper<DgsField> toWrapper(List<Long> ids, List<Long> entityIds, boolean isFetcher) {
        var wp = new LambdaQueryWrapper<DgsField>();
        wp.eq(DgsField::getEnabled, EnableEnum.ENABLED.getValue());
        if (CollectionUtils.isNotEmpty(entityIds)) wp.in(DgsField::getEntityId, entityIds);
        if (CollectionUtils.isNotEmpty(ids)) wp.in(DgsField::getId, ids);
        if (isFetcher) wp.gt(DgsField::getFetchId, 0);
        // Sort descending, then id ascending: sorts 4, 4, 1 with ids 8, 3, 5 give ids 3, 8, 5.
        wp.orderByDesc(DgsField::getSort).orderByAsc(DgsField::getId);
        return wp;
    }


}
