/*
 * Wraps IOpenApiService lookups of OpenApi rows in CompletableFutures that complete on the
 * injected ContextAwarePoolExecutor. Every method queries synchronously on the calling thread and
 * then gives the computed value to supplyAsync, so the pool only delivers it. Rows are fetched by
 * id, by a set of ids, by uuid, by a set of uuids, or by a caller-built QueryWrapper, and the map
 * variants key rows by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.OpenApi;
import com.prilelor.boxes.mould.nebula.service.IOpenApiService;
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
public class OpenApiTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(OpenApiTrunkApi.class);

    @Autowired
    private IOpenApiService openApiService;

    /**
     * Each returned future, the empty defaults included, completes on this executor.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据主键查询
     *
     * @param id
     */
    public CompletableFuture<OpenApi> selectOneById(Long id) {
        // A null id returns null without calling the service, and a missing row also yields null,
        // because Optional.map turns a null getById result into empty.
        OpenApi one = Optional.ofNullable(id).map(x -> openApiService.getById(id)).orElse(null);
        // Since the query ran before supplyAsync, a getById failure is thrown to the caller
        // instead of completing the future exceptionally.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合查询
     *
     * @param ids
     */
    public CompletableFuture<Collection<OpenApi>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids never reach listByIds and get a new ArrayList.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<OpenApi> list = openApiService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合批量查询
     *
     * @param ids
     */
    public CompletableFuture<Map<Long, OpenApi>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip listByIds. An empty result returns a new empty map instead of using
        // the collector.
        Collection<OpenApi> list = CollectionUtils.isEmpty(ids) ? null : openApiService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On a duplicate id the merge keeps the later row, so rows A(id 2) then B(id 2) leave 2 ->
        // B.
        Map<Long, OpenApi> map = list.stream().collect(Collectors.toMap(OpenApi::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID查询
     *
     * @param uuid
     */
    public CompletableFuture<OpenApi> selectOneByUuid(String uuid) {
        QueryWrapper<OpenApi> wp = new QueryWrapper<>();
        wp.lambda().eq(OpenApi::getUuid, uuid);
        // MyBatis-Plus getOne(wrapper) fails when more than one row has this uuid and returns null
        // when none does.
        OpenApi one = openApiService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID集合查询
     *
     * @param uuids
     */
    public CompletableFuture<List<OpenApi>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<OpenApi> wp = new QueryWrapper<>();
        // uuids enters the IN condition unchanged, with no empty-input guard like the one in the
        // id lookups.
        wp.lambda().in(OpenApi::getUuid, uuids);
        List<OpenApi> list = openApiService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID集合查询
     *
     * @param uuids
     */
    public CompletableFuture<Map<String, OpenApi>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<OpenApi> wp = new QueryWrapper<>();
        wp.lambda().in(OpenApi::getUuid, uuids);
        List<OpenApi> list = openApiService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows are keyed by uuid, and on repeated uuids the last row in list order is kept.
        Map<String, OpenApi> map = list.stream().collect(Collectors.toMap(OpenApi::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据WrapperList
     *
     * @param wp
     */
    public CompletableFuture<List<OpenApi>> selectListByWrapper(QueryWrapper<OpenApi> wp) throws Exception {
        // The caller's wrapper is used without change, so its conditions alone decide the returned
        // rows.
        List<OpenApi> list = openApiService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
