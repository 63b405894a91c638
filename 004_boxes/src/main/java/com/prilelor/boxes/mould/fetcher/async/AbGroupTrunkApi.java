/*
 * Looks up AbGroup rows through IAbGroupService by primary key, by uuid, by a caller-built query
 * wrapper, or as the enabled and online groups of one scene, and wraps each result in a
 * CompletableFuture completed on the shared ContextAwarePoolExecutor. Apart from
 * selectListBySceneId, every method runs its query on the calling thread and then hands the
 * finished value to the executor. A query failure in those methods is therefore thrown straight to
 * the caller rather than carried by the future. Empty id collections and non-positive scene ids
 * return an empty collection without touching the service.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.AbGroup;
import com.prilelor.boxes.mould.service.IAbGroupService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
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
 * The java type ab groups api.
 */
@Lazy
@Service
public class AbGroupTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(AbGroupTrunkApi.class);

    @Autowired
    private IAbGroupService abGroupService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     *
     * @param id
     * @return  AbGroup async
     */
    public CompletableFuture<AbGroup> selectOneById(Long id){
        // A null id yields a future of null with no query; otherwise getById runs here, before the
        // future is created.
        AbGroup one = Optional.ofNullable(id).map(x -> abGroupService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return   Collection<AbGroup> async
     */
    public CompletableFuture<Collection<AbGroup>> selectListByIds(Collection<Long> ids){
        // Null or empty ids skip the service call, and the future supplies a new mutable
        // ArrayList.
        if (CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<AbGroup> list = abGroupService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return  Map<Long, AbGroup> async
     */
    public CompletableFuture<Map<Long, AbGroup>> selectMapByIds(List<Long> ids){
        // Null or empty ids and an empty query result both lead to the HashMap branch below, so
        // the map handed back is never null.
        Collection<AbGroup> list = CollectionUtils.isEmpty(ids) ? null : abGroupService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by id; the merge function returns its second argument, so if two rows share id 7,
        // the one later in the list is kept.
        Map<Long, AbGroup> map = list.stream().collect(Collectors.toMap(AbGroup::getId, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuid
     * @return  AbGroup async
     */
    public CompletableFuture<AbGroup> selectOneByUuid(String uuid){
        QueryWrapper<AbGroup> wp = new QueryWrapper<>();
        // Exact uuid match; getOne yields null when no row matches, and that null is what the
        // future completes with.
        wp.lambda().eq(AbGroup::getUuid, uuid);
        AbGroup one = abGroupService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  List<AbGroup> async
     */
    public CompletableFuture<List<AbGroup>> selectListByUuids(Collection<String> uuids){
        QueryWrapper<AbGroup> wp = new QueryWrapper<>();
        // Builds an IN clause over every given uuid; the list is fetched before the future is
        // created.
        wp.lambda().in(AbGroup::getUuid, uuids);
        List<AbGroup> list = abGroupService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  Map<String, AbGroup> async
     */
    public CompletableFuture<Map<String, AbGroup>> selectMapByUuids(Collection<String> uuids){
        QueryWrapper<AbGroup> wp = new QueryWrapper<>();
        wp.lambda().in(AbGroup::getUuid, uuids);
        List<AbGroup> list = abGroupService.list(wp);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Same collision rule as selectMapByIds: a later row with a duplicate uuid replaces the
        // earlier one.
        Map<String, AbGroup> map = list.stream().collect(Collectors.toMap(AbGroup::getUuid, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param wp
     * @return  List<AbGroup> async
     * @throws Exception
     */
    public CompletableFuture<List<AbGroup>> selectListByWrapper(QueryWrapper<AbGroup> wp) throws Exception{
        // The wrapper is passed through unchanged, so its conditions alone decide which rows come
        // back.
        List<AbGroup> list = abGroupService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param sceneId
     * @return list
     */
    public CompletableFuture<List<AbGroup>> selectListBySceneId(long sceneId) {
        // Zero or negative scene ids return an empty list without a query; for example, sceneId 0
        // gives an empty ArrayList.
        if (sceneId <= 0){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        QueryWrapper<AbGroup> wp = new QueryWrapper<>();
        // The three conditions are ANDed: a group must be enabled, online and in the given scene.
        wp.lambda().eq(AbGroup::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(AbGroup::getState, OnlineTypeEnum.ONLINE.getValue())
                .eq(AbGroup::getSceneId, sceneId);
        // Here list(wp) runs inside the executor task, so a query failure completes the future
        // exceptionally instead of being thrown from this method.
        return CompletableFuture.supplyAsync(() -> abGroupService.list(wp), contextAwarePoolExecutor);
    }
}
