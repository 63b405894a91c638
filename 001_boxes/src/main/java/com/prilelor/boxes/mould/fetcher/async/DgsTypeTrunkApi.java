/*
 * Reads DgsType rows through IDgsTypeService and hands each result to callers as a
 * CompletableFuture completed on the shared pool executor. The generic id and uuid lookups follow
 * the same pattern as the other fetchers: the query runs on the calling thread, and its value is
 * then wrapped. The type-based lookups all build their query through toWrapper. That helper always
 * restricts results to enabled rows, adds type or id conditions only for non-empty lists, and
 * fixes the ordering as sort descending, then id ascending. The map variants built on toWrapper
 * keep the first row per id in that order, while selectMapByIds keeps the last.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.prilelor.boxes.mould.entity.DgsType;
import com.prilelor.boxes.mould.service.IDgsTypeService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.ArrayList;
import java.util.Arrays;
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
public class DgsTypeTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(DgsTypeTrunkApi.class);

    @Autowired
    private IDgsTypeService dgsTypeService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id skips the service and yields a future of null; a missing row also yields null.
     */
    public CompletableFuture<DgsType> selectOneById(Long id) {
        DgsType one = Optional.ofNullable(id)
                .map(x -> dgsTypeService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<DgsType>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return an empty ArrayList without querying.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            Collection<DgsType> list = dgsTypeService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, DgsType>> selectMapByIds(List<Long> ids) {
        // A null list from empty ids falls into the empty-map branch below.
        Collection<DgsType> list = CollectionUtils.isEmpty(ids) ? null : dgsTypeService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            // On a duplicate id the later row replaces the earlier one.
            Map<Long, DgsType> map = list.stream().collect(Collectors.toMap(DgsType::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<DgsType> selectOneByUuid(String uuid) {
        QueryWrapper<DgsType> wp = new QueryWrapper<>();
        wp.lambda().eq(DgsType::getUuid, uuid);
        // Single-argument getOne throws if more than one row has this uuid.
        DgsType one = dgsTypeService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsType>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<DgsType> wp = new QueryWrapper<>();
        wp.lambda().in(DgsType::getUuid, uuids);
        List<DgsType> list = dgsTypeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * The map is keyed by uuid; when uuids repeat across rows, the row listed later is kept.
     */
    public CompletableFuture<Map<String, DgsType>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<DgsType> wp = new QueryWrapper<>();
        wp.lambda().in(DgsType::getUuid, uuids);
        List<DgsType> list = dgsTypeService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            Map<String, DgsType> map = list.stream()
                    .collect(Collectors.toMap(DgsType::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<List<DgsType>> selectListByWrapper(QueryWrapper<DgsType> wp) throws Exception {
        List<DgsType> list = dgsTypeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsType>> selectTypeListByType(int dgsType) {
        // Guava boxes the int into a one-element List<Integer>; the empty id list means toWrapper
        // adds no id condition.
        LambdaQueryWrapper<DgsType> wp = toWrapper(Lists.newArrayList(dgsType), Lists.newArrayList());
        List<DgsType> list = dgsTypeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsType>> selectTypeListByTypes(List<Integer> dgsTypes) {
        // A null or empty dgsTypes list adds no type condition, so every enabled type comes back
        // in sort order.
        LambdaQueryWrapper<DgsType> wp = toWrapper(dgsTypes, Lists.newArrayList());
        List<DgsType> list = dgsTypeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsType>> selectTypeMapByType(int dgsType) {
        LambdaQueryWrapper<DgsType> wp = toWrapper(Lists.newArrayList(dgsType), Lists.newArrayList());
        List<DgsType> list = dgsTypeService.list(wp);
        // The merge (o, n) -> o keeps the first row per id in sort-desc, id-asc order, and
        // emptyIfNull turns a null result into an empty stream.
        Map<Long, DgsType> map = ListUtils.emptyIfNull(list).stream().collect(Collectors.toMap(DgsType::getId, Function.identity(), (o, n) -> o));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsType>> selectTypeMapByTypes(List<Integer> dgsTypes) {
        LambdaQueryWrapper<DgsType> wp = toWrapper(dgsTypes, Lists.newArrayList());
        List<DgsType> list = dgsTypeService.list(wp);
        Map<Long, DgsType> map = ListUtils.emptyIfNull(list).stream().collect(Collectors.toMap(DgsType::getId, Function.identity(), (o, n) -> o));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<DgsType> selectTypeByTypeId(long dgsTypeId) {
        // Only the id condition is set, plus the enabled filter, so a disabled type with this id
        // is not found.
        LambdaQueryWrapper<DgsType> wp = toWrapper(Lists.newArrayList(), Arrays.asList(dgsTypeId));
        DgsType one = MoreStream.getFirst(dgsTypeService.list(wp));
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsType>> selectTypeListByTypeIds(List<Long> dgsTypeIds) {
        // Empty or null ids add no id condition here, so the call returns all enabled types rather
        // than none.
        LambdaQueryWrapper<DgsType> wp = toWrapper(Lists.newArrayList(), dgsTypeIds);
        List<DgsType> list = dgsTypeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, DgsType>> selectTypeMapByTypeIds(List<Long> dgsTypeIds) {
        LambdaQueryWrapper<DgsType> wp = toWrapper(Lists.newArrayList(), dgsTypeIds);
        List<DgsType> list = dgsTypeService.list(wp);
        Map<Long, DgsType> map = ListUtils.emptyIfNull(list).stream().collect(Collectors.toMap(DgsType::getId, Function.identity(), (o, n) -> o));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Builds the shared query: enabled = ENABLED, then type IN and id IN only when their lists are
     * non-empty. Example: types [1, 2] and ids [] give enabled AND type IN (1, 2), ordered by sort
     * desc, id asc.
     */
    private LambdaQueryWrapper<DgsType> toWrapper(List<Integer> dgsTypes, List<Long> ids) {
        LambdaQueryWrapper<DgsType> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsType::getEnabled, EnableEnum.ENABLED.getValue());
        if (CollectionUtils.isNotEmpty(dgsTypes)) {
            wp.in(DgsType::getType, dgsTypes);
        }
        if (CollectionUtils.isNotEmpty(ids)) {
            wp.in(DgsType::getId, ids);
        }
        // The id tie-break makes rows with equal sort values come out in a fixed order, which the
        // first-row and keep-first map lookups rely on.
        wp.orderByDesc(DgsType::getSort).orderByAsc(DgsType::getId);
        return wp;
    }

}
