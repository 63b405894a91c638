/*
 * Reads Team rows through ITeamService and delivers each result inside a CompletableFuture. Each
 * method queries on the calling thread and then lets contextAwarePoolExecutor complete the future
 * with that finished value via supplyAsync. A query failure is thrown directly by the method
 * instead of being carried by the future. Team rows can be fetched by id, by uuid or by a
 * QueryWrapper from the caller, and the map methods index them by id or uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Team;
import com.prilelor.boxes.mould.nebula.service.ITeamService;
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
 * Team 数据层数据获取接口
 * </p>
 */

@Lazy
@Service
public class TeamTrunkApi{
    private static final Logger log = LoggerFactory.getLogger(TeamTrunkApi.class);
    @Autowired
    private ITeamService teamService;
    /**
     * Pool on which every future completes, with suppliers that only return data already loaded.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<Team> selectOneById(Long id) {
        // Null id means no query and a null result. A row not found also maps to null, since the
        // Optional becomes empty when getById returns null.
        Team one = Optional.ofNullable(id).map(x->teamService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Team>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids complete with a new empty list and no database call.
        if(CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(()-> new ArrayList<>(), contextAwarePoolExecutor);
        }else{
            Collection<Team> list = teamService.listByIds(ids);
            return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, Team>> selectMapByIds(List<Long> ids) {
        // For null or empty ids list is null, which isEmpty below counts as empty, so the result
        // is an empty HashMap.
        Collection<Team> list = CollectionUtils.isEmpty(ids) ? null : teamService.listByIds(ids);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Index by id. For a duplicate id the later row overwrites the earlier, e.g. rows A
            // then B with id 5 leave {5=B}.
            Map<Long, Team> map = list.stream().collect(Collectors.toMap(Team::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Team> selectOneByUuid(String uuid) {
        QueryWrapper<Team> wp = new QueryWrapper<>();
        wp.lambda().eq(Team::getUuid, uuid);
        // getOne gives null if no Team has this uuid.
        Team one = teamService.getOne(wp);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Team>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Team> wp = new QueryWrapper<>();
        // No guard for an empty uuid collection exists here, and it is placed into the IN
        // condition as given.
        wp.lambda().in(Team::getUuid, uuids);
        List<Team> list = teamService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Team>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Team> wp = new QueryWrapper<>();
        wp.lambda().in(Team::getUuid, uuids);
        List<Team> list = teamService.list(wp);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Index by uuid. A repeated uuid keeps whichever row appears later.
            Map<String, Team> map = list.stream().collect(Collectors.toMap(Team::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    /**
     * Passes the caller's wrapper to the service untouched. The declared checked Exception must be
     * handled by callers.
     */
    public CompletableFuture<List<Team>> selectListByWrapper(QueryWrapper<Team> wp) throws Exception {
        List<Team> list = teamService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

}
