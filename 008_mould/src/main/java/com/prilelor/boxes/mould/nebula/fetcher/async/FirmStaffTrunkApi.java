/*
 * Loads company staff records through IFirmStaffService by primary key, by user ID or by a
 * caller-built wrapper, and can also count and group them. Each method runs its query on the
 * calling thread and then returns a CompletableFuture that the shared ContextAwarePoolExecutor
 * completes with the result already in hand, so a database error reaches the caller directly
 * rather than failing the future. The user-based, counting and grouping queries keep only rows
 * whose enabled column holds EnableEnum.ENABLED.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.FirmStaff;
import com.prilelor.boxes.mould.nebula.service.IFirmStaffService;
import com.spring.boxes.dollar.$;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @description 公司人员API
 */
@Lazy
@Service
public class FirmStaffTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(FirmStaffTrunkApi.class);

    @Autowired
    private IFirmStaffService firmStaffService;

    /**
     * Every returned future is completed by a task on this pool, but for most methods that task
     * only hands back a value loaded earlier, so the pool does no database work.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<FirmStaff> selectOneById(Long id) {
        // A null id skips the lookup and resolves to null; a missing row also gives null, because
        // Optional.map turns a null result into an empty Optional.
        FirmStaff one = Optional.ofNullable(id).map(x -> firmStaffService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<Collection<FirmStaff>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh empty ArrayList without querying.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<FirmStaff> list = firmStaffService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<Long, FirmStaff>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<FirmStaff> list = firmStaffService.listByIds(ids);
        // No matching rows short-circuits to an empty HashMap before any stream is built.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by primary key; on a duplicate id the merge keeps the later row, so rows A then B
        // with id 7 leave 7 -> B.
        Map<Long, FirmStaff> map = list.stream().collect(Collectors.toMap(FirmStaff::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * The wrapper is used unchanged, so the caller decides every condition, including any enabled
     * filter.
     */
    public CompletableFuture<List<FirmStaff>> selectListByWrapper(QueryWrapper<FirmStaff> wp) throws Exception {
        List<FirmStaff> list = firmStaffService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    /**
     * 根据用户ID获取公司人员
     *
     * @param userId 用户ID
     * @return 公司人员
     */
    public CompletableFuture<FirmStaff> selectStaffByUserId(long userId) {
        LambdaQueryWrapper<FirmStaff> wp = Wrappers.lambdaQuery();
        // Matches enabled rows of this user; unlike getNowFirmStaff, no ordering or LIMIT is added
        // before getOne.
        wp.eq(FirmStaff::getUserId, userId).eq(FirmStaff::getEnabled, EnableEnum.ENABLED.getValue());
        FirmStaff one = firmStaffService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    /**
     * 根据用户ID集合获取公司人员
     *
     * @param userIds 用户ID集合
     * @return 公司人员
     */
    public CompletableFuture<List<FirmStaff>> selectStaffListByUserIds(Collection<Long> userIds) {
        LambdaQueryWrapper<FirmStaff> wp = Wrappers.lambdaQuery();
        // userIds goes into the IN clause as given, without the empty check that selectListByIds
        // applies to ids.
        wp.in(FirmStaff::getUserId, userIds).eq(FirmStaff::getEnabled, EnableEnum.ENABLED.getValue());
        List<FirmStaff> list = firmStaffService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    /**
     * 获取用户ID对应的公司人员信息集合
     *
     * @param userIds 用户ID集合
     * @return Map<Long, FirmStaff>
     */
    public CompletableFuture<Map<Long, FirmStaff>> selectStaffMapByUserIds(Collection<Long> userIds) {
        LambdaQueryWrapper<FirmStaff> wp = Wrappers.lambdaQuery();
        wp.in(FirmStaff::getUserId, userIds).eq(FirmStaff::getEnabled, EnableEnum.ENABLED.getValue());
        List<FirmStaff> list = firmStaffService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by user ID; when one user has several enabled rows, the merge keeps the one that
        // comes last in the query result, and no ORDER BY fixes that order.
        Map<Long, FirmStaff> map = list.stream().collect(Collectors.toMap(FirmStaff::getUserId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 按所属公司分组，返回所属公司对应的人员数量集合
     *
     * @return Map<String, Object>
     */
    public CompletableFuture<Map<String, Object>> selectFirmIdGroupBy() {
        QueryWrapper<FirmStaff> wp = new QueryWrapper<>();
        // Counts enabled rows per firm_id under the aliases item and total, which are the keys
        // passed to getPairMap below; orderByDesc("total") puts the firm with the most staff
        // first.
        wp.select("firm_id as item", "count(0) as total").eq("enabled", EnableEnum.ENABLED.getValue()).groupBy("firm_id").orderByDesc("total");
        List<Map<String, Object>> list = firmStaffService.listMaps(wp);
        // getPairMap runs inside the supplier, so here the row conversion happens on the pool
        // thread, not the caller's.
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }


    /**
     * 按月分组，返回每月对应的人员数量集合
     *
     * @return Map<String, Object>
     */
    public CompletableFuture<Map<String, Object>> selectMonthTotalGroupBy() {
        QueryWrapper<FirmStaff> wp = new QueryWrapper<>();
        // DATE_FORMAT gives a fixed-width string of a four-digit year, a slash and a two-digit
        // month, so grouping by the alias date buckets rows per calendar month and descending
        // string order is also newest-month-first.
        wp.select("DATE_FORMAT(create_time,'%Y/%m') date", "count(0) as total");
        wp.eq("enabled", EnableEnum.ENABLED.getValue()).groupBy("date").orderByDesc("date");
        List<Map<String, Object>> list = firmStaffService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "date", "total"), contextAwarePoolExecutor);
    }


    /**
     * 通过用户ID来获取当前用户最新的公司人员信息
     *
     * @param userId 用户ID
     * @return FirmStaff公司人员信息
     */
    public CompletableFuture<FirmStaff> getNowFirmStaff(long userId) {
        QueryWrapper<FirmStaff> wp = new QueryWrapper<>();
        // Ordering by id descending with last("limit 1") keeps only the enabled row with the
        // largest id, so getOne sees at most one row even when the user has several.
        wp.lambda().eq(FirmStaff::getUserId, userId).eq(FirmStaff::getEnabled, EnableEnum.ENABLED.getValue()).orderByDesc(FirmStaff::getId).last("limit 1");
        FirmStaff firmStaff = firmStaffService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> firmStaff, contextAwarePoolExecutor);
    }


    public CompletableFuture<Long> selectStaffTotal(long firmId) {
        QueryWrapper<FirmStaff> wp = new QueryWrapper<>();
        // Counts enabled staff of a single firm; the primitive long is boxed when the future
        // completes.
        wp.lambda().eq(FirmStaff::getFirmId, firmId).eq(FirmStaff::getEnabled, EnableEnum.ENABLED.getValue());
        long total = firmStaffService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }


    public CompletableFuture<Long> selectFirmStaffTotal() {
        QueryWrapper<FirmStaff> wp = new QueryWrapper<>();
        // Same enabled filter with no firm condition, giving the enabled staff total across all
        // firms.
        wp.lambda().eq(FirmStaff::getEnabled, EnableEnum.ENABLED.getValue());
        long total = firmStaffService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }

}
