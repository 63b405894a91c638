/*
 * Wraps ResumeItem lookups from IResumeItemService in CompletableFutures. Each method runs its
 * query synchronously on the calling thread, then completes the returned future on
 * contextAwarePoolExecutor with the value it already fetched. A failing query therefore throws
 * from the call itself, not through the future. Lookups cover a single id, an id batch as a
 * collection or an id-keyed map, a caller-built wrapper, and the enabled items of one resume in
 * start-time order.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.ResumeItem;
import com.prilelor.boxes.mould.nebula.service.IResumeItemService;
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

@Lazy
@Service
public class ResumeItemTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(ResumeItemTrunkApi.class);

    @Autowired
    private IResumeItemService resumeItemService;

    /**
     * Only hands over values that were already computed; no query runs on this executor.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 通过id主键查询对应对象
     *
     * @param id
     * @return
     */
    public CompletableFuture<ResumeItem> selectOneById(Long id) {
        ResumeItem one;
        Optional<Long> idOpt = Optional.ofNullable(id);
        // A null id gives a null result without querying. The lambda reads id rather than x, which
        // is the same non-null value whenever it runs.
        one = idOpt.map(x -> resumeItemService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询对应对象集合
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<ResumeItem>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids return a fresh empty ArrayList and never reach the database.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ResumeItem> list = resumeItemService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询并转map
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, ResumeItem>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip listByIds. An empty result is short-circuited, to a new empty
        // HashMap.
        Collection<ResumeItem> list = CollectionUtils.isEmpty(ids) ? null : resumeItemService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // If two rows share an id, the merge function keeps the later element in list order, so
        // toMap never throws on duplicate keys.
        Map<Long, ResumeItem> map = list.stream().collect(Collectors.toMap(ResumeItem::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 通过wrapper查询对象集合
     *
     * @param wp
     * @return
     */
    public CompletableFuture<List<ResumeItem>> selectListByWrapper(QueryWrapper<ResumeItem> wp) throws Exception {
        List<ResumeItem> list = resumeItemService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过简历Id查询对应子项目
     *
     * @param resumeId
     * @return
     */
    public CompletableFuture<List<ResumeItem>> selectByResumeId(long resumeId) {
        LambdaQueryWrapper<ResumeItem> wp = Wrappers.lambdaQuery();
        wp.eq(ResumeItem::getResumeId, resumeId);
        // Only enabled items are returned; rows for this resume in any other state are filtered
        // out in SQL.
        wp.eq(ResumeItem::getEnabled, EnableEnum.ENABLED.getValue());
        // Ascending start time puts the earliest item first in the list.
        wp.orderByAsc(ResumeItem::getStartTime);
        List<ResumeItem> list = resumeItemService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
