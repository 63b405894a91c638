/*
 * Serves ResumePair records from IResumePairService as CompletableFutures. Each query runs
 * synchronously in the caller, and the future is then completed on contextAwarePoolExecutor with
 * that fixed value. So a failing query throws at once instead of completing the future
 * exceptionally. Methods fetch by one id, by an id batch (as a collection or an id-keyed map), by
 * a caller's QueryWrapper, or all enabled pairs of one resume in creation order.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.ResumePair;
import com.prilelor.boxes.mould.nebula.service.IResumePairService;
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
 * 简历配对 异步 Api
 */
@Lazy
@Service
public class ResumePairTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(ResumePairTrunkApi.class);

    @Autowired
    private IResumePairService resumePairService;

    /**
     * Executor that supplies the already-computed results to the returned futures.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 通过id主键查询对应对象
     *
     * @param id
     * @return
     */
    public CompletableFuture<ResumePair> selectOneById(Long id) {
        ResumePair one;
        Optional<Long> idOpt = Optional.ofNullable(id);
        // Optional.map turns a null id into a null result, and getById is not called in that case.
        one = idOpt.map(x -> resumePairService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询对应对象集合
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<ResumePair>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids complete with an empty ArrayList and run no query.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ResumePair> list = resumePairService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询并转map
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, ResumePair>> selectMapByIds(List<Long> ids) {
        // listByIds runs only for a non-empty id list. Otherwise list stays null and the next
        // check treats it as empty, returning a new HashMap.
        Collection<ResumePair> list = CollectionUtils.isEmpty(ids) ? null : resumePairService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // With (k, v) -> v, duplicate ids keep the later row. For example, rows A(id 7) then B(id
        // 7) map 7 to B.
        Map<Long, ResumePair> map = list.stream().collect(
                Collectors.toMap(ResumePair::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 通过wrapper查询对象集合
     *
     * @param wp
     * @return
     */
    public CompletableFuture<List<ResumePair>> selectListByWrapper(QueryWrapper<ResumePair> wp) throws Exception {
        // Filters and ordering come entirely from the caller's wrapper; nothing is added here.
        List<ResumePair> list = resumePairService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过简历Id查询配对集合
     *
     * @param resumeId
     * @return
     */
    public CompletableFuture<List<ResumePair>> selectByResumeId(long resumeId) {
        LambdaQueryWrapper<ResumePair> wp = Wrappers.lambdaQuery();
        wp.eq(ResumePair::getResumeId, resumeId);
        // Restricts the result to enabled pairs of the given resume.
        wp.eq(ResumePair::getEnabled, EnableEnum.ENABLED.getValue());
        // The pair created first comes first.
        wp.orderByAsc(ResumePair::getCreateTime);
        List<ResumePair> list = resumePairService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
