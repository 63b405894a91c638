/*
 * Reads Applet rows through IAppletService by primary key, by uuid or by a caller-built query
 * wrapper, and returns each result as a CompletableFuture completed on ContextAwarePoolExecutor.
 * Every method loads its data on the calling thread first and only then submits a task that
 * returns the loaded value. Database errors are therefore thrown directly from the call rather
 * than reported through the future. Null or empty id inputs produce an empty ArrayList or HashMap
 * without a query.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Applet;
import com.prilelor.boxes.mould.service.IAppletService;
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
public class AppletTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(AppletTrunkApi.class);

    @Autowired
    private IAppletService appletService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     *
     * @param id
     * @return  Applet async
     */
    public CompletableFuture<Applet> selectOneById(Long id){
        // A null id gives a future of null without a query; otherwise getById runs immediately.
        Applet one = Optional.ofNullable(id).map(x -> appletService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return  Collection<Applet> async
     */
    public CompletableFuture<Collection<Applet>> selectListByIds(Collection<Long> ids){
        // Null or empty ids avoid the service and return a fresh mutable ArrayList.
        if (CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Applet> list = appletService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return  Map<Long, Applet> async
     */
    public CompletableFuture<Map<Long, Applet>> selectMapByIds(List<Long> ids){
        // Empty input and an empty result both take the HashMap branch below, so the map is never
        // null.
        Collection<Applet> list = CollectionUtils.isEmpty(ids) ? null : appletService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by id; if two rows share an id, the merge function keeps the second, the one later
        // in the list.
        Map<Long, Applet> map = list.stream().collect(Collectors.toMap(Applet::getId, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuid
     * @return  Applet async
     */
    public CompletableFuture<Applet> selectOneByUuid(String uuid){
        QueryWrapper<Applet> wp = new QueryWrapper<>();
        // Exact uuid match; when nothing matches, getOne yields null and the future completes with
        // null.
        wp.lambda().eq(Applet::getUuid, uuid);
        Applet one = appletService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  List<Applet> async
     */
    public CompletableFuture<List<Applet>> selectListByUuids(Collection<String> uuids){
        QueryWrapper<Applet> wp = new QueryWrapper<>();
        // IN clause over all given uuids; the list is fetched before the future is created.
        wp.lambda().in(Applet::getUuid, uuids);
        List<Applet> list = appletService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  Map<String, Applet> async
     */
    public CompletableFuture<Map<String, Applet>> selectMapByUuids(Collection<String> uuids){
        QueryWrapper<Applet> wp = new QueryWrapper<>();
        wp.lambda().in(Applet::getUuid, uuids);
        List<Applet> list = appletService.list(wp);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Duplicate uuids keep the later row, as in selectMapByIds.
        Map<String, Applet> map = list.stream().collect(Collectors.toMap(Applet::getUuid, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param wp
     * @return List<Applet> async
     * @throws Exception
     */
    public CompletableFuture<List<Applet>> selectListByWrapper(QueryWrapper<Applet> wp) throws Exception{
        // No conditions are added; the caller's wrapper fully defines the query.
        List<Applet> list = appletService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
