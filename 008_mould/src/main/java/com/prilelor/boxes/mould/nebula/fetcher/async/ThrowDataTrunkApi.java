/*
 * Retrieves ThrowData rows via IThrowDataService and returns them as CompletableFutures. The query
 * itself always executes synchronously in the caller's thread. supplyAsync on
 * contextAwarePoolExecutor only completes the future with the result already in hand, so any query
 * error is thrown by the method call, not reported through the future. Access is by id, by uuid or
 * by a caller-built QueryWrapper, and two methods return maps keyed by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.ThrowData;
import com.prilelor.boxes.mould.nebula.service.IThrowDataService;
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
 * ThrowData 数据层数据获取接口
 * </p>
 */

@Lazy
@Service
public class ThrowDataTrunkApi{
    private static final Logger log = LoggerFactory.getLogger(ThrowDataTrunkApi.class);
    @Autowired
    private IThrowDataService throwDataService;
    /**
     * Completes every future this class returns; the suppliers given to it only return precomputed
     * results.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<ThrowData> selectOneById(Long id) {
        // When id is null no query runs and the future holds null. A missing row also gives null,
        // because map on a null getById result produces an empty Optional.
        ThrowData one = Optional.ofNullable(id).map(x->throwDataService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<ThrowData>> selectListByIds(Collection<Long> ids) {
        // Empty or null ids return an empty ArrayList without querying.
        if(CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(()-> new ArrayList<>(), contextAwarePoolExecutor);
        }else{
            Collection<ThrowData> list = throwDataService.listByIds(ids);
            return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, ThrowData>> selectMapByIds(List<Long> ids) {
        // list is null when ids are null or empty, and the next isEmpty check handles that the
        // same as an empty result, returning an empty HashMap.
        Collection<ThrowData> list = CollectionUtils.isEmpty(ids) ? null : throwDataService.listByIds(ids);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Map by id. When two rows share an id the later wins, so rows A, B with id 9 map to
            // {9=B}.
            Map<Long, ThrowData> map = list.stream().collect(Collectors.toMap(ThrowData::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<ThrowData> selectOneByUuid(String uuid) {
        QueryWrapper<ThrowData> wp = new QueryWrapper<>();
        wp.lambda().eq(ThrowData::getUuid, uuid);
        // Null results when no ThrowData matches the uuid.
        ThrowData one = throwDataService.getOne(wp);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<ThrowData>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ThrowData> wp = new QueryWrapper<>();
        // This path applies no empty check, so the uuid collection goes directly into the IN
        // condition.
        wp.lambda().in(ThrowData::getUuid, uuids);
        List<ThrowData> list = throwDataService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, ThrowData>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ThrowData> wp = new QueryWrapper<>();
        wp.lambda().in(ThrowData::getUuid, uuids);
        List<ThrowData> list = throwDataService.list(wp);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Map by uuid. For duplicate uuids the row later in the list is kept.
            Map<String, ThrowData> map = list.stream().collect(Collectors.toMap(ThrowData::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    /**
     * All filtering comes from the caller's wrapper. Callers also have to deal with the declared
     * checked Exception.
     */
    public CompletableFuture<List<ThrowData>> selectListByWrapper(QueryWrapper<ThrowData> wp) throws Exception {
        List<ThrowData> list = throwDataService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

}
