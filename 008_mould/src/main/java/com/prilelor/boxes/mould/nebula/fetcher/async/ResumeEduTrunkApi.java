/*
 * Reads ResumeEdu rows through the injected service and returns each result as a
 * CompletableFuture. Every query runs on the calling thread, and only the finished value is passed
 * to supplyAsync on contextAwarePoolExecutor. As a result, query failures surface as exceptions
 * from the method call, not inside the future. Besides the id and wrapper lookups, one method
 * lists the enabled rows of a single resume in start-time order.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.ResumeEdu;
import com.prilelor.boxes.mould.nebula.service.IResumeEduService;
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
 * 教育经历-标准接口类实现-单表
 *
 */
@Lazy
@Service
public class ResumeEduTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(ResumeEduTrunkApi.class);

    @Autowired
    private IResumeEduService resumeEduService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据传入的id 返回实体
     *
     * @param id 教育经历主键
     * @return entity实体
     */
    public CompletableFuture<ResumeEdu> selectOneById(Long id) {
        // A null id skips the service and completes the future with null; an id with no row gives
        // null as well.
        ResumeEdu one = Optional.ofNullable(id).map(x -> resumeEduService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据IDS 返回实体 Collection
     *
     * @param ids 教育经历主键集合
     */
    public CompletableFuture<Collection<ResumeEdu>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids yield a new empty ArrayList, and the service is not called.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ResumeEdu> list = resumeEduService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * @param ids 主键集合
     * @return Map<id， ResumeEdu> Map
     */
    public CompletableFuture<Map<Long, ResumeEdu>> selectMapByIds(List<Long> ids) {
        // Null or empty ids leave list as null, which the next check treats the same as an empty
        // result, so the service is not called.
        Collection<ResumeEdu> list = CollectionUtils.isEmpty(ids) ? null : resumeEduService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows are keyed by id; if the same id appears twice, the merge function keeps the later
        // row.
        Map<Long, ResumeEdu> map = list.stream().collect(Collectors.toMap(ResumeEdu::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }
    /**
     * 根据查询条件 list列表
     * Wrapper 可以使用Lambda构造
     *
     * @param wp 查询条件
     */
    public CompletableFuture<List<ResumeEdu>> selectListByWrapper(QueryWrapper<ResumeEdu> wp) throws Exception {
        // The wrapper is passed as given, so any filtering of disabled rows is up to the caller.
        List<ResumeEdu> list = resumeEduService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<ResumeEdu>> selectByResumeId(long resumeId) {
        LambdaQueryWrapper<ResumeEdu> wp = Wrappers.lambdaQuery();
        // Only enabled rows of the given resume are returned, sorted by start time ascending so
        // the earliest entry comes first.
        wp.eq(ResumeEdu::getResumeId, resumeId)
                .eq(ResumeEdu::getEnabled, EnableEnum.ENABLED.getValue())
                .orderByAsc(ResumeEdu::getStartTime);
        List<ResumeEdu> list = resumeEduService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
