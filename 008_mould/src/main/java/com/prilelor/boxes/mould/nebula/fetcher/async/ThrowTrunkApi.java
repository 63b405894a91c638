/*
 * Queries Throw rows through IThrowService and returns each result wrapped in a CompletableFuture.
 * Every lookup runs on the calling thread before supplyAsync hands the finished value to
 * contextAwarePoolExecutor. Database errors are thrown by the method call itself instead of
 * completing the future exceptionally. Throw rows are selected by id, by uuid or through a
 * caller-built QueryWrapper, with map forms keyed by id or uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Throw;
import com.prilelor.boxes.mould.nebula.service.IThrowService;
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
 * <p>
 * Throw 数据层数据获取接口
 * </p>
 */

@Lazy
@Service
public class ThrowTrunkApi{
    private static final Logger log = LoggerFactory.getLogger(ThrowTrunkApi.class);
    @Autowired
    private IThrowService throwService;
    /**
     * Executor completing the returned futures; it receives only suppliers of values fetched
     * beforehand.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<Throw> selectOneById(Long id) {
        // No query is made for a null id, which yields null. An unknown id also gives null, as the
        // Optional turns empty when getById returns null.
        Throw one = Optional.ofNullable(id).map(x->throwService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Throw>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids produce an empty list and skip the service.
        if(CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(()-> new ArrayList<>(), contextAwarePoolExecutor);
        }else{
            Collection<Throw> list = throwService.listByIds(ids);
            return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, Throw>> selectMapByIds(List<Long> ids) {
        // Null or empty ids set list to null, and isEmpty then treats it as empty, so the future
        // holds an empty HashMap.
        Collection<Throw> list = CollectionUtils.isEmpty(ids) ? null : throwService.listByIds(ids);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Map keyed by id. For a shared id the later row is kept, e.g. rows A then B with id 4
            // give {4=B}.
            Map<Long, Throw> map = list.stream().collect(Collectors.toMap(Throw::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Throw> selectOneByUuid(String uuid) {
        QueryWrapper<Throw> wp = new QueryWrapper<>();
        wp.lambda().eq(Throw::getUuid, uuid);
        // getOne returns null when no Throw row matches.
        Throw one = throwService.getOne(wp);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Throw>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Throw> wp = new QueryWrapper<>();
        // The id methods guard against empty input but this one does not, so uuids is passed into
        // the IN condition as given.
        wp.lambda().in(Throw::getUuid, uuids);
        List<Throw> list = throwService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Throw>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Throw> wp = new QueryWrapper<>();
        wp.lambda().in(Throw::getUuid, uuids);
        List<Throw> list = throwService.list(wp);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Keyed by uuid. A later row with the same uuid replaces the earlier one.
            Map<String, Throw> map = list.stream().collect(Collectors.toMap(Throw::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    /**
     * Conditions come entirely from the caller's wrapper, and the declared checked Exception has
     * to be handled by callers.
     */
    public CompletableFuture<List<Throw>> selectListByWrapper(QueryWrapper<Throw> wp) throws Exception {
        List<Throw> list = throwService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

}
