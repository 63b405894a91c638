/*
 * Reads AbScene rows through IAbSceneService by primary key, by uuid or by a caller-built query
 * wrapper, and wraps each result in a CompletableFuture completed on ContextAwarePoolExecutor.
 * Each method performs its query synchronously on the calling thread, then submits a task that
 * merely returns the already loaded value. A query failure is thrown from the call itself and
 * never reaches the future. Null or empty id inputs short-circuit to an empty ArrayList or HashMap
 * without a database call.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.AbScene;
import com.prilelor.boxes.mould.service.IAbSceneService;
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
public class AbSceneTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(AbSceneTrunkApi.class);

    @Autowired
    private IAbSceneService abSceneService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 获取
     * @param id
     * @return
     */
    public CompletableFuture<AbScene> selectOneById(Long id){
        // A null id gives a future of null with no query; otherwise getById runs before the future
        // exists.
        AbScene one = Optional.ofNullable(id).map(x -> abSceneService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 获取
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<AbScene>> selectListByIds(Collection<Long> ids){
        // Null or empty ids skip the service call and yield a new mutable ArrayList.
        if (CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<AbScene> list = abSceneService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 获取
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, AbScene>> selectMapByIds(List<Long> ids){
        // Null or empty ids and an empty result both fall into the HashMap branch below, so the
        // future never holds null.
        Collection<AbScene> list = CollectionUtils.isEmpty(ids) ? null : abSceneService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by id; with a duplicate id, the merge function keeps its second argument, i.e. the
        // row later in the list.
        Map<Long, AbScene> map = list.stream().collect(Collectors.toMap(AbScene::getId, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     * 获取
     * @param uuid
     * @return
     */
    public CompletableFuture<AbScene> selectOneByUuid(String uuid){
        QueryWrapper<AbScene> wp = new QueryWrapper<>();
        // Exact uuid match; getOne returns null when no row matches.
        wp.lambda().eq(AbScene::getUuid, uuid);
        AbScene one = abSceneService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 获取
     * @param uuids
     * @return
     */
    public CompletableFuture<List<AbScene>> selectListByUuids(Collection<String> uuids){
        QueryWrapper<AbScene> wp = new QueryWrapper<>();
        // IN clause over every uuid supplied; rows are loaded here, on the caller's thread.
        wp.lambda().in(AbScene::getUuid, uuids);
        List<AbScene> list = abSceneService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 获取
     * @param uuids
     * @return
     */
    public CompletableFuture<Map<String, AbScene>> selectMapByUuids(Collection<String> uuids){
        QueryWrapper<AbScene> wp = new QueryWrapper<>();
        wp.lambda().in(AbScene::getUuid, uuids);
        List<AbScene> list = abSceneService.list(wp);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // A later row sharing a uuid overwrites the earlier entry, by the same merge rule as
        // selectMapByIds.
        Map<String, AbScene> map = list.stream().collect(Collectors.toMap(AbScene::getUuid, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     * 获取
     * @param wp
     * @return
     * @throws Exception
     */
    public CompletableFuture<List<AbScene>> selectListByWrapper(QueryWrapper<AbScene> wp) throws Exception{
        // The wrapper is passed through untouched, so its conditions alone select the rows.
        List<AbScene> list = abSceneService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
