/*
 * Exposes Resume lookups from IResumeService as CompletableFutures. Every method queries on the
 * calling thread and only then completes the future on contextAwarePoolExecutor with that result.
 * Errors from the service are thrown directly rather than carried by the future. Lookups go by id,
 * id batch, uuid, uuid batch, or caller wrapper, and one method finds a user's active, enabled
 * resume. Each batch map is keyed by the field it was queried on: id or uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.Resume;
import com.prilelor.boxes.mould.nebula.service.IResumeService;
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
 * 简历 Trunk 异步 Api
 */
@Lazy
@Service
public class ResumeTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(ResumeTrunkApi.class);

    @Autowired
    private IResumeService resumeService;

    /**
     * Executor that completes each returned future with a value computed before submission.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 通过id主键查询对应对象
     *
     * @param id
     * @return
     */
    public CompletableFuture<Resume> selectOneById(Long id) {
        Resume one;
        Optional<Long> idOpt = Optional.ofNullable(id);
        // A null id yields a null Resume and skips the database.
        one = idOpt.map(x -> resumeService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询对应对象集合
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<Resume>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids yield a new empty ArrayList with no query.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Resume> list = resumeService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询并转map
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, Resume>> selectMapByIds(List<Long> ids) {
        // An empty or null id list leaves list null, which the following check handles like an
        // empty result.
        Collection<Resume> list = CollectionUtils.isEmpty(ids) ? null : resumeService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Duplicate ids are resolved by keeping the later row, so the map has one entry per
        // distinct id.
        Map<Long, Resume> map = list.stream().collect(Collectors.toMap(Resume::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 通过uuid查询对象
     *
     * @param uuid
     * @return
     */
    public CompletableFuture<Resume> selectOneByUuid(String uuid) {
        QueryWrapper<Resume> wp = new QueryWrapper<>();
        // Exact match on uuid. MyBatis-Plus getOne(wrapper) returns null when no row matches and
        // throws when several match.
        wp.lambda().eq(Resume::getUuid, uuid);
        Resume one = resumeService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid集合查询对象集合
     *
     * @param uuids
     * @return
     */
    public CompletableFuture<List<Resume>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Resume> wp = new QueryWrapper<>();
        // uuids goes straight into the IN condition; unlike the id methods, there is no empty
        // check before it.
        wp.lambda().in(Resume::getUuid, uuids);
        List<Resume> list = resumeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过uuid集合批量查询并转uuid键map
     *
     * @param uuids
     * @return
     */
    public CompletableFuture<Map<String, Resume>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Resume> wp = new QueryWrapper<>();
        wp.lambda().in(Resume::getUuid, uuids);
        List<Resume> list = resumeService.list(wp);
        // No matching rows completes with a new empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; for rows sharing a uuid, the later one in list order wins.
        Map<String, Resume> map = list.stream().collect(
                Collectors.toMap(Resume::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 通过wrapper查询对象集合
     *
     * @param wp
     * @return
     */
    public CompletableFuture<List<Resume>> selectListByWrapper(QueryWrapper<Resume> wp) throws Exception {
        // The caller's wrapper fully decides the query.
        List<Resume> list = resumeService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 查询用户简历
     *
     * @param userId
     * @return
     */
    public CompletableFuture<Resume> selectUserResume(long userId) {
        LambdaQueryWrapper<Resume> wp = Wrappers.lambdaQuery();
        // userId, active = YES and enabled = ENABLED are ANDed, so only a resume meeting all three
        // matches. With no match, the future holds null.
        wp.eq(Resume::getUserId, userId);
        wp.eq(Resume::getActive, YesOrNoEnum.YES.getValue());
        wp.eq(Resume::getEnabled, EnableEnum.ENABLED.getValue());
        // getOne throws if more than one active, enabled resume exists for the user.
        Resume resume = resumeService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> resume, contextAwarePoolExecutor);
    }
}
