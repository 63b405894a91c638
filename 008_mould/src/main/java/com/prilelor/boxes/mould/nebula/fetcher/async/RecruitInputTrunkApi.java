/*
 * Reads RecruitInput rows through the injected service and returns each result as a
 * CompletableFuture. Every method runs its query on the calling thread first and only then passes
 * the finished value to supplyAsync on contextAwarePoolExecutor. So the pool thread does no
 * database work, and a query error is thrown straight from the method rather than completing the
 * future exceptionally. Lookups by id, uuid or a caller-built wrapper return rows as they are, the
 * map variants key rows by id or uuid, and the last method counts rows per creation month.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.RecruitInput;
import com.prilelor.boxes.mould.nebula.service.IRecruitInputService;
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
 * 投简历记录-标准接口类实现-单表
 *
 */
@Lazy
@Service
public class RecruitInputTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(RecruitInputTrunkApi.class);

    @Autowired
    private IRecruitInputService recruitInputService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据传入的id 返回实体
     *
     * @param id 投简历记录主键
     * @return entity实体
     */
    public CompletableFuture<RecruitInput> selectOneById(Long id) {
        // A null id skips the service and the future completes with null; an id with no matching
        // row also ends as null.
        RecruitInput one = Optional.ofNullable(id).map(x -> recruitInputService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据IDS 返回实体 Collection
     *
     * @param ids 投简历记录主键集合
     */
    public CompletableFuture<Collection<RecruitInput>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids return a fresh empty ArrayList without calling listByIds.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<RecruitInput> list = recruitInputService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * @param ids 主键集合
     * @return Map<id， RecruitInput> Map
     */
    public CompletableFuture<Map<Long, RecruitInput>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip the service. When no row comes back, the future holds an empty
        // HashMap rather than null.
        Collection<RecruitInput> list = CollectionUtils.isEmpty(ids) ? null : recruitInputService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // If two rows share an id, the later row wins, because the merge function returns its
        // second argument.
        Map<Long, RecruitInput> map = list.stream().collect(Collectors.toMap(RecruitInput::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据传入的uuid 返回实体
     *
     * @param uuid 投简历记录uuid
     * @return entity实体
     */
    public CompletableFuture<RecruitInput> selectOneByUuid(String uuid) {
        QueryWrapper<RecruitInput> wp = new QueryWrapper<>();
        wp.lambda().eq(RecruitInput::getUuid, uuid);
        // MyBatis-Plus getOne yields null when nothing matches and raises an error when more than
        // one row matches the uuid.
        RecruitInput one = recruitInputService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据UUIDS 返回实体List
     *
     * @param uuids uuid集合
     */
    public CompletableFuture<List<RecruitInput>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<RecruitInput> wp = new QueryWrapper<>();
        // Unlike the id methods, uuids goes into the IN condition with no null or empty check.
        wp.lambda().in(RecruitInput::getUuid, uuids);
        List<RecruitInput> list = recruitInputService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * @param uuids uuid集合
     * @return Map<uuid， RecruitInput> Map
     */
    public CompletableFuture<Map<String, RecruitInput>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<RecruitInput> wp = new QueryWrapper<>();
        wp.lambda().in(RecruitInput::getUuid, uuids);
        List<RecruitInput> list = recruitInputService.list(wp);
        // An empty query result gives an empty HashMap, never null; duplicate uuids keep the later
        // row.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<String, RecruitInput> map = list.stream().collect(Collectors.toMap(RecruitInput::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据查询条件 list列表
     * Wrapper 可以使用Lambda构造
     *
     * @param wp 查询条件
     */
    public CompletableFuture<List<RecruitInput>> selectListByWrapper(QueryWrapper<RecruitInput> wp) throws Exception {
        List<RecruitInput> list = recruitInputService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Looks up the single enabled submission for a seeker and a recruit; userId is matched against
     * the seeker column, and more than one enabled match makes getOne fail.
     */
    public CompletableFuture<RecruitInput> selectUserInput(long userId, long recruitId) {
        LambdaQueryWrapper<RecruitInput> wp = Wrappers.lambdaQuery();
        wp.eq(RecruitInput::getSeekerId, userId)
                .eq(RecruitInput::getRecruitId, recruitId)
                .eq(RecruitInput::getEnabled, EnableEnum.ENABLED.getValue());
        RecruitInput one = recruitInputService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectMonthTotalGroupBy() {
        QueryWrapper<RecruitInput> wp = new QueryWrapper<>();
        // The month text is a four-digit year, a slash and a zero-padded month, so the descending
        // order on that text puts the newest month first.
        wp.select("DATE_FORMAT(create_time,'%Y/%m') date", "count(0) as total");
        wp.groupBy("date").orderByDesc("date");
        List<Map<String, Object>> list = recruitInputService.listMaps(wp);
        // The keys passed here must match the aliases date and total in the select clause, so
        // renaming an alias means changing these strings too.
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "date", "total"), contextAwarePoolExecutor);
    }
}
