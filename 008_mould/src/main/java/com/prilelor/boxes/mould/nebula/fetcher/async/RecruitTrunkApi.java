/*
 * Reads and counts Recruit rows through the injected service and returns each result as a
 * CompletableFuture. Each method finishes its query on the calling thread and then hands the ready
 * value to supplyAsync on contextAwarePoolExecutor. Any query error is thrown by the method itself
 * rather than stored in the future. Besides lookups by id, uuid or a caller-built wrapper, several
 * methods count rows with count or with grouped listMaps queries. The grouped queries alias their
 * columns as item or date plus total, and those aliases are the keys passed on with the row maps.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.Recruit;
import com.prilelor.boxes.mould.nebula.service.IRecruitService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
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
 * 招聘职位-标准接口类实现-单表
 *
 */
@Lazy
@Service
public class RecruitTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(RecruitTrunkApi.class);

    @Autowired
    private IRecruitService recruitService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据传入的id 返回实体
     *
     * @param id 招聘职位主键
     * @return entity实体
     */
    public CompletableFuture<Recruit> selectOneById(Long id) {
        // A null id returns a future holding null without querying; an id with no row also gives
        // null.
        Recruit one = Optional.ofNullable(id).map(x -> recruitService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据IDS 返回实体 Collection
     *
     * @param ids 招聘职位主键集合
     */
    public CompletableFuture<Collection<Recruit>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids short-circuit to an empty ArrayList instead of reaching listByIds.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Recruit> list = recruitService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * @param ids 主键集合
     * @return Map<id， Recruit> Map
     */
    public CompletableFuture<Map<Long, Recruit>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip the service. An empty result becomes an empty HashMap, never
        // null.
        Collection<Recruit> list = CollectionUtils.isEmpty(ids) ? null : recruitService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // When two rows carry the same id, the merge function keeps the one seen later.
        Map<Long, Recruit> map = list.stream().collect(Collectors.toMap(Recruit::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据传入的uuid 返回实体
     *
     * @param uuid 招聘职位uuid
     * @return entity实体
     */
    public CompletableFuture<Recruit> selectOneByUuid(String uuid) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        wp.lambda().eq(Recruit::getUuid, uuid);
        // No match gives null; more than one row with this uuid makes MyBatis-Plus getOne raise an
        // error.
        Recruit one = recruitService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据UUIDS 返回实体List
     *
     * @param uuids uuid集合
     */
    public CompletableFuture<List<Recruit>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // The uuids collection is handed to IN as it is, without the emptiness check used by the
        // id methods.
        wp.lambda().in(Recruit::getUuid, uuids);
        List<Recruit> list = recruitService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * @param uuids uuid集合
     * @return Map<uuid， Recruit> Map
     */
    public CompletableFuture<Map<String, Recruit>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        wp.lambda().in(Recruit::getUuid, uuids);
        List<Recruit> list = recruitService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows are keyed by uuid, and a repeated uuid keeps the last row; an empty result returns
        // an empty HashMap instead.
        Map<String, Recruit> map = list.stream().collect(Collectors.toMap(Recruit::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据查询条件 list列表
     * Wrapper 可以使用Lambda构造
     *
     * @param wp 查询条件
     */
    public CompletableFuture<List<Recruit>> selectListByWrapper(QueryWrapper<Recruit> wp) throws Exception {
        List<Recruit> list = recruitService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Counts enabled recruits whose online flag equals the given value; online must be non-null,
     * since its value is read before the query runs.
     */
    public CompletableFuture<Long> selectRecruitTotal(YesOrNoEnum online) {
        LambdaQueryWrapper<Recruit> wp = Wrappers.lambdaQuery();
        wp.eq(Recruit::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Recruit::getOnline, online.getValue());
        // The count is stored in a long first so the lambda below captures a ready value and does
        // no work on the pool thread.
        long total = recruitService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }

    /**
     * Counts only enabled and online recruits of one firm, whereas selectRecruitTotal lets the
     * caller choose the online flag.
     */
    public CompletableFuture<Long> selectFirmRecruitTotal(long firmId) {
        LambdaQueryWrapper<Recruit> wp = Wrappers.lambdaQuery();
        wp.eq(Recruit::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Recruit::getOnline, YesOrNoEnum.YES.getValue())
                .eq(Recruit::getFirmId, firmId);
        long total = recruitService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectFirmRecruitTotal(Collection<Long> firmIds) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // Each returned row holds the firm id under item and its count under total, and the
        // aliases are reused as the keys below.
        wp.select("firm_id as item", "count(0) as total");
        wp.eq("enabled", EnableEnum.ENABLED.getValue())
                .eq("online", YesOrNoEnum.YES.getValue())
                .in("firm_id", firmIds);
        // Firms with no enabled online recruit produce no row, so they are absent from the result
        // instead of mapped to zero.
        wp.groupBy("firm_id").orderByDesc("total");
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    /**
     * Same filter as the firm count but on the user column, counting enabled, online recruits for
     * one user.
     */
    public CompletableFuture<Long> selectStaffRecruitTotal(long userId) {
        LambdaQueryWrapper<Recruit> wp = Wrappers.lambdaQuery();
        wp.eq(Recruit::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Recruit::getOnline, YesOrNoEnum.YES.getValue())
                .eq(Recruit::getUserId, userId);
        long total = recruitService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectStaffRecruitTotal(Collection<Long> userIds) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // As in the firm version, each user id becomes an item key with its count; users with no
        // matching recruit are left out.
        wp.select("user_id as item", "count(0) as total");
        wp.eq("enabled", EnableEnum.ENABLED.getValue())
                .eq("online", YesOrNoEnum.YES.getValue())
                .in("user_id", userIds);
        wp.groupBy("user_id").orderByDesc("total");
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectWorkFirmIdGroupBy(int size) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // Unlike the firm total by ids, this grouping has no enabled or online filter, so every
        // row counts.
        wp.select("firm_id as item", "count(0) as total");
        wp.groupBy("firm_id").orderByDesc("total");
        // Math.abs lets a negative size act as its positive, so -5 becomes limit 5 and keeps the
        // five firms with the highest counts.
        wp.last("limit " + Math.abs(size));
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    /**
     * Same grouping and limit as the firm version, applied to the city column with no enabled or
     * online filter.
     */
    public CompletableFuture<Map<String, Object>> selectWorkCityIdGroupBy(int size) {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        wp.select("city_id as item", "count(0) as total");
        wp.groupBy("city_id").orderByDesc("total");
        wp.last("limit " + Math.abs(size));
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectWorkWageGroupBy() {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // Groups every row by its work_wage value with no enabled filter and no limit, so each
        // distinct wage value gets one entry.
        wp.select("work_wage as item", "count(0) as total");
        wp.groupBy("work_wage").orderByDesc("total");
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectWorkYearGroupBy() {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // Groups all rows by work_year and orders them by count, most frequent first, without a
        // limit.
        wp.select("work_year as item", "count(0) as total");
        wp.groupBy("work_year").orderByDesc("total");
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectWorEduGroupBy() {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // Groups all rows by work_edu and orders them by count, most frequent first; unlike the
        // month count, disabled rows are included.
        wp.select("work_edu as item", "count(0) as total");
        wp.groupBy("work_edu").orderByDesc("total");
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectMonthTotalGroupBy() {
        QueryWrapper<Recruit> wp = new QueryWrapper<>();
        // The month text is a year, a slash and a zero-padded month, so the descending sort on
        // date lists the newest month first.
        wp.select("DATE_FORMAT(create_time,'%Y/%m') date", "count(0) as total");
        // Only enabled recruits are counted here, while the RecruitInput month count applies no
        // such filter.
        wp.eq("enabled", EnableEnum.ENABLED.getValue());
        wp.groupBy("date").orderByDesc("date");
        List<Map<String, Object>> list = recruitService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "date", "total"), contextAwarePoolExecutor);
    }
}
