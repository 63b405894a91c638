/*
 * Wraps datum lookups in CompletableFutures: each select method that queries runs it synchronously
 * through datumService on the calling thread, then hands the fetched value to supplyAsync on
 * contextAwarePoolExecutor, so the future only delivers a precomputed result. Because the query
 * runs before the future exists, a failing query throws from the method itself rather than
 * completing the future exceptionally. The map variants index rows by id or uuid, and isSimilar
 * checks whether a content fingerprint is already stored for an app.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Datum;
import com.prilelor.boxes.mould.nebula.service.IDatumService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DatumTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(DatumTrunkApi.class);

    @Autowired
    private IDatumService datumService;

    /**
     * Executor the returned futures complete on; database work has already finished before it is
     * used.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * select one row from datum by primary key
     *
     * @param id primary key
     * @return single
     */
    public CompletableFuture<Datum> selectOneById(Long id) {
        // A null id skips the query and yields a future of null instead of calling getById.
        Datum one = Optional.ofNullable(id).map(x -> datumService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table datum's primary keys
     *
     * @param ids list ids
     * @return list
     */
    public CompletableFuture<Collection<Datum>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh empty ArrayList without touching the database.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Datum> list = datumService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table datum's primary keys
     *
     * @param ids list ids
     * @return map
     */
    public CompletableFuture<Map<Long, Datum>> selectMapByIds(List<Long> ids) {
        // Null or empty ids leave list null, which the next check turns into an empty HashMap, so
        // no query is issued.
        Collection<Datum> list = CollectionUtils.isEmpty(ids) ? null : datumService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // If two rows share an id, the merge function keeps the later one in stream order.
        Map<Long, Datum> map = list.stream().collect(Collectors.toMap(Datum::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select one row from datum by column(uuid) is unique key
     *
     * @param uuid unique key
     * @return single
     */
    public CompletableFuture<Datum> selectOneByUuid(String uuid) {
        QueryWrapper<Datum> wp = new QueryWrapper<>();
        wp.lambda().eq(Datum::getUuid, uuid);
        Datum one = datumService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table datum's column(uuid)
     *
     * @param uuids list uuids
     * @return list
     */
    public CompletableFuture<List<Datum>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Datum> wp = new QueryWrapper<>();
        wp.lambda().in(Datum::getUuid, uuids);
        List<Datum> list = datumService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table datum's column(uuid)
     *
     * @param uuids list uuids
     * @return map
     */
    public CompletableFuture<Map<String, Datum>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Datum> wp = new QueryWrapper<>();
        wp.lambda().in(Datum::getUuid, uuids);
        List<Datum> list = datumService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Duplicate uuids keep the last row: rows A then B both with uuid "u" map "u" to B.
        Map<String, Datum> map = list.stream().collect(Collectors.toMap(Datum::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select list by wrapper custom condition
     *
     * @param wp custom condition
     * @return list
     */
    public CompletableFuture<List<Datum>> selectListByWrapper(QueryWrapper<Datum> wp) throws Exception {
        // The wrapper is used as supplied, so its conditions alone decide which rows come back.
        List<Datum> list = datumService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    @Async
    public Future<Boolean> isSimilar(final long appId, final String content) throws Exception {
        QueryWrapper<Datum> wp = new QueryWrapper<>();
        // Raw column names are matched against appId and the fingerprint that $.fingerprint
        // computes from content.
        wp.eq("app_id", appId).eq("fingerprint", $.fingerprint(content));
        // Any matching row makes the answer true: a count of 0 gives false, a count of 2 gives
        // true.
        boolean isOk = datumService.count(wp) > 0;
        return new AsyncResult<>(isOk);
    }
}
