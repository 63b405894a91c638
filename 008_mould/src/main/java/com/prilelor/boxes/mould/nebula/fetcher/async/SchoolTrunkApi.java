/*
 * Offers School lookups from ISchoolService as CompletableFutures. Each method performs its query
 * synchronously, then completes the future on contextAwarePoolExecutor with the fetched value, so
 * query failures escape from the call rather than the future. Besides lookups by id, uuid, their
 * batches and a caller wrapper, selectByName does a paged fuzzy search. It matches name, English
 * name, pinyin or abbreviation among enabled schools and returns at most size rows, most recently
 * updated first.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.prilelor.boxes.mould.nebula.entity.School;
import com.prilelor.boxes.mould.nebula.service.ISchoolService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.Pagination;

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
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 学校 异步 Api
 */
@Lazy
@Service
public class SchoolTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(SchoolTrunkApi.class);

    @Autowired
    private ISchoolService schoolService;

    /**
     * Executor that completes each future with a result computed before submission.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 通过id主键查询对应对象
     *
     * @param id
     * @return
     */
    public CompletableFuture<School> selectOneById(Long id) {
        School one;
        Optional<Long> idOpt = Optional.ofNullable(id);
        // A null id returns a null School without calling getById.
        one = idOpt.map(x -> schoolService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询对应对象集合
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<School>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Empty or null ids return a new empty ArrayList; the service is not called.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<School> list = schoolService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询并转map
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, School>> selectMapByIds(List<Long> ids) {
        // Only a non-empty id list is queried; otherwise the null list falls into the empty-result
        // branch below.
        Collection<School> list = CollectionUtils.isEmpty(ids) ? null : schoolService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // When ids repeat among rows, the later row replaces the earlier one in the map.
        Map<Long, School> map = list.stream().collect(Collectors.toMap(School::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid查询对象
     *
     * @param uuid
     * @return
     */
    public CompletableFuture<School> selectOneByUuid(String uuid) {
        QueryWrapper<School> wp = new QueryWrapper<>();
        // getOne(wrapper) returns null for no match and throws if several rows share the uuid.
        wp.lambda().eq(School::getUuid, uuid);
        School one = schoolService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid集合查询对象集合
     *
     * @param uuids
     * @return
     */
    public CompletableFuture<List<School>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<School> wp = new QueryWrapper<>();
        // uuids is placed into IN as given, with no empty check first.
        wp.lambda().in(School::getUuid, uuids);
        List<School> list = schoolService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid集合批量查询并转uuid键map
     *
     * @param uuids
     * @return
     */
    public CompletableFuture<Map<String, School>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<School> wp = new QueryWrapper<>();
        wp.lambda().in(School::getUuid, uuids);
        List<School> list = schoolService.list(wp);
        // An empty result completes with a new empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; a later row with the same uuid overwrites the earlier one.
        Map<String, School> map = list.stream().collect(
                Collectors.toMap(School::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 通过wrapper查询对象集合
     *
     * @param wp
     * @return
     */
    public CompletableFuture<List<School>> selectListByWrapper(QueryWrapper<School> wp) throws Exception {
        // Conditions and ordering come wholly from the caller's wrapper.
        List<School> list = schoolService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 按名称/英文名/拼音/缩写查询学校集合
     *
     * @param name 名称
     * @param size 数量
     * @return
     */
    public CompletableFuture<List<School>> selectByName(String name, int size) {
        LambdaQueryWrapper<School> wp = Wrappers.lambdaQuery();
        // The enabled filter applies whether or not a name is given, so a blank name lists enabled
        // schools only.
        wp.eq(School::getEnabled, EnableEnum.ENABLED.getValue());
        if (StringUtils.isNotBlank(name)) {
            // Grouping the four LIKEs inside and(...) yields enabled AND (name OR enName OR pinyin
            // OR abbr). Chained at top level, the ORs would let rows bypass the enabled filter.
            wp.and(w -> w.like(School::getName, $.likeFull(name)).or()
                    .like(School::getEnName, $.likeFull(name)).or()
                    .like(School::getPinyin, $.likeFull(name)).or()
                    .like(School::getAbbr, $.likeFull(name)));
        }
        // Most recently updated schools come first, which decides which rows fit in the page.
        wp.orderByDesc(School::getUpdateTime);
        // Page(1, size) takes only the first page. For example, size 10 returns at most the ten
        // latest-updated matches.
        Pagination<School> pagination = schoolService.selectPagination(new Page<>(1, size), wp);
        // A null pagination becomes an empty list, so the future never carries a null from this
        // branch.
        List<School> list = null != pagination ? pagination.getItems() : Lists.newArrayList();
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
