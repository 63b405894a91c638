/*
 * Reads AbItem rows through IAbItemService by primary key, by uuid, by a caller-built query
 * wrapper, or as the enabled items of given groups within a scene, and wraps each result in a
 * CompletableFuture completed on ContextAwarePoolExecutor. Apart from selectListByGroupIds, each
 * method runs its query on the calling thread and only passes the finished value to the executor.
 * Failures in those methods surface as exceptions from the call itself, not from the future. Empty
 * id or group-id collections and non-positive scene ids yield an empty ArrayList or HashMap
 * without a query.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.AbItem;
import com.prilelor.boxes.mould.service.IAbItemService;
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

@Lazy
@Service
public class AbItemTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(AbItemTrunkApi.class);

    @Autowired
    private IAbItemService abItemService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     *
     * @param id
     * @return AbItem async
     */
    public CompletableFuture<AbItem> selectOneById(Long id){
        // A null id gives a future of null without querying; otherwise getById runs now, on the
        // caller's thread.
        AbItem one = Optional.ofNullable(id).map(x -> abItemService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return Collection<AbItem> async
     */
    public CompletableFuture<Collection<AbItem>> selectListByIds(Collection<Long> ids){
        // Null or empty ids avoid the service entirely and produce a fresh mutable ArrayList.
        if (CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<AbItem> list = abItemService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return Map<Long, AbItem> async
     */
    public CompletableFuture<Map<Long, AbItem>> selectMapByIds(List<Long> ids){
        // Two guards: empty input skips the query, and an empty query result is also turned into a
        // new HashMap, so callers never get null.
        if (CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<AbItem> list = abItemService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by id; on a duplicate id the merge function keeps its second argument, the row met
        // later in the list.
        Map<Long, AbItem> map = list.stream().collect(Collectors.toMap(AbItem::getId, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuid
     * @return AbItem async
     */
    public CompletableFuture<AbItem> selectOneByUuid(String uuid){
        QueryWrapper<AbItem> wp = new QueryWrapper<>();
        // Exact uuid match; if none exists, getOne yields null and the future completes with null.
        wp.lambda().eq(AbItem::getUuid, uuid);
        AbItem one = abItemService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return List<AbItem> async
     */
    public CompletableFuture<List<AbItem>> selectListByUuids(Collection<String> uuids){
        QueryWrapper<AbItem> wp = new QueryWrapper<>();
        // IN clause over all given uuids; the rows are loaded before the future is built.
        wp.lambda().in(AbItem::getUuid, uuids);
        List<AbItem> list = abItemService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  Map<String, AbItem> async
     */
    public CompletableFuture<Map<String, AbItem>> selectMapByUuids(Collection<String> uuids){
        QueryWrapper<AbItem> wp = new QueryWrapper<>();
        wp.lambda().in(AbItem::getUuid, uuids);
        List<AbItem> list = abItemService.list(wp);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // A later row with the same uuid replaces an earlier one, as in selectMapByIds.
        Map<String, AbItem> map = list.stream().collect(Collectors.toMap(AbItem::getUuid, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param wp
     * @return List<AbItem> async
     * @throws Exception
     */
    public CompletableFuture<List<AbItem>> selectListByWrapper(QueryWrapper<AbItem> wp) throws Exception{
        // The wrapper is used as given; this method adds no conditions of its own.
        List<AbItem> list = abItemService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param sceneId
     * @param groupIds
     * @return list
     */
    public CompletableFuture<List<AbItem>> selectListByGroupIds(long sceneId, List<Long> groupIds) throws Exception {
        // Either guard alone returns an empty list without querying, e.g. sceneId 5 with an empty
        // groupIds, or sceneId 0 with any groups.
        if (CollectionUtils.isEmpty(groupIds) || sceneId <= 0){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        QueryWrapper<AbItem> wp = new QueryWrapper<>();
        // Selects enabled items in the given scene whose group id is in groupIds; unlike the group
        // query, no online-state condition is applied.
        wp.lambda().eq(AbItem::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(AbItem::getSceneId, sceneId)
                .in(AbItem::getGroupId, groupIds);
        // The query runs inside the executor task, so a database error completes this future
        // exceptionally rather than being thrown here.
        return CompletableFuture.supplyAsync(() -> abItemService.list(wp), contextAwarePoolExecutor);
    }
}
