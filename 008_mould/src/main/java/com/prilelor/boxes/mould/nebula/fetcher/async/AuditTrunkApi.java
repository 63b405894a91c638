/*
 * Looks up Audit rows through IAuditService by id, by uuid or by a caller's QueryWrapper, and
 * converts between id and uuid lists and maps. Each public method is marked @Async and returns a
 * Spring AsyncResult, so a call made through the Spring proxy runs on the async executor, while a
 * call made through this runs on the current thread. The map and mapping methods reuse
 * selectListByIds or selectListByUuids and unwrap them with get(), which returns at once because
 * those inner calls bypass the proxy. @EnableAsync turns on async method handling in the context
 * that loads this bean.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Audit;
import com.prilelor.boxes.mould.nebula.service.IAuditService;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class AuditTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(AuditTrunkApi.class);

    @Autowired
    private IAuditService auditService;


    @Async
    public Future<Audit> selectOneById(long id) throws Exception {

        QueryWrapper<Audit> wp = new QueryWrapper<>();
        // Matches by id through a wrapper; a primitive long cannot be null, and when no row
        // matches, the AsyncResult holds null.
        wp.lambda().eq(Audit::getId, id);
        Audit one = this.auditService.getOne(wp);
        return new AsyncResult(one);
    }

    @Async
    public Future<List<Audit>> selectListByIds(Collection<Long> ids) throws Exception {
        QueryWrapper<Audit> wp = new QueryWrapper<>();
        // ids go into the IN condition as given, with no null or empty check before the query.
        wp.lambda().in(Audit::getId, ids);
        List<Audit> list = this.auditService.list(wp);
        return new AsyncResult(list);
    }

    @Async
    public Future<Map<Long, Audit>> selectMapByIds(Collection<Long> ids) throws Exception {
        // Called through this, so selectListByIds runs synchronously here and get() only unwraps
        // its AsyncResult.
        List<Audit> list = this.selectListByIds(ids).get();
        if (CollectionUtils.isEmpty(list)) {
            return new AsyncResult(Maps.newHashMap());
        }

        // A repeated id keeps the later row, e.g. two rows with id 12 leave the second one.
        Map<Long, Audit> map = list.stream().collect(
                Collectors.toMap(Audit::getId, Function.identity(), (k, v) -> v));
        return new AsyncResult(map);
    }

    @Async
    public Future<Audit> selectOneByUuid(String uuid) throws Exception {

        QueryWrapper<Audit> wrapper = new QueryWrapper<>();
        // Matches on uuid only; when no row matches, the AsyncResult carries null.
        wrapper.lambda().eq(Audit::getUuid, uuid);
        Audit one = this.auditService.getOne(wrapper);
        return new AsyncResult(one);
    }

    @Async
    public Future<List<Audit>> selectListByUuids(Collection<String> uuIds) throws Exception {

        QueryWrapper<Audit> wrapper = new QueryWrapper<>();
        // uuIds go into the IN condition unchanged, with no null or empty check.
        wrapper.lambda().in(Audit::getUuid, uuIds);
        List<Audit> list = this.auditService.list(wrapper);
        return new AsyncResult(list);
    }

    @Async
    public Future<Map<String, Audit>> selectMapByUuids(Collection<String> uuids) throws Exception {
        // A self-call, so the uuid query runs on this thread and get() returns immediately.
        List<Audit> list = this.selectListByUuids(uuids).get();

        if (CollectionUtils.isEmpty(list)) {
            return new AsyncResult(Maps.newHashMap());
        }

        // Keyed by uuid; when two rows share a uuid, the later one stays in the map.
        Map<String, Audit> map = list.stream().collect(
                Collectors.toMap(Audit::getUuid, Function.identity(), (k, v) -> v));
        return new AsyncResult(map);
    }

    @Async
    public Future<List<Long>> getMappingIdList(List<String> uuids) throws Exception {
        List<Audit> list = this.selectListByUuids(uuids).get();
        // A null list becomes empty; ids follow the order the query returns rows, e.g. rows
        // (3,"a"),(5,"b") give [3, 5] whatever order uuids had.
        List<Long> ids = Optional.ofNullable(list).orElse(Lists.newArrayList())
                .stream().map(x -> x.getId()).collect(Collectors.toList());
        return new AsyncResult(ids);
    }

    @Async
    public Future<Map<Long, String>> getMappingIdMap(List<String> uuids) throws Exception {
        List<Audit> list = this.selectListByUuids(uuids).get();
        // Maps id to uuid, a repeated id keeping the later uuid; a row with a null uuid makes
        // Collectors.toMap throw NullPointerException, since it rejects null values.
        Map<Long, String> map = Optional.ofNullable(list)
                .orElse(Lists.newArrayList())
                .stream().collect(Collectors.toMap(Audit::getId, Audit::getUuid, (k, v) -> v));
        return new AsyncResult(map);
    }

    @Async
    public Future<List<String>> getMappingUuidList(List<Long> ids) throws Exception {
        List<Audit> list = this.selectListByIds(ids).get();
        // Each row gives its uuid in query order, so ids without a row add nothing to the list.
        List<String> uuids = Optional.ofNullable(list).orElse(Lists.newArrayList())
                .stream().map(x -> x.getUuid()).collect(Collectors.toList());
        return new AsyncResult(uuids);
    }

    @Async
    public Future<Map<String, Long>> getMappingUuidMap(List<Long> ids) throws Exception {
        List<Audit> list = this.selectListByIds(ids).get();
        // The inverse of getMappingIdMap: uuid to id, with a repeated uuid keeping the later id,
        // e.g. rows (3,"x"),(8,"x") map "x" to 8.
        Map<String, Long> map = Optional.ofNullable(list).orElse(Lists.newArrayList())
                .stream().collect(Collectors.toMap(Audit::getUuid, Audit::getId, (k, v) -> v));

        return new AsyncResult(map);
    }

    @Async
    public Future<List<Audit>> selectListByWrapper(QueryWrapper<Audit> wp) throws Exception {
        // The caller's wrapper is run as given, and its list is returned in an AsyncResult.
        List<Audit> list = this.auditService.list(wp);
        return new AsyncResult(list);
    }

}
