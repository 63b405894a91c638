/*
 * Read access to role-to-resource link rows through IRoleResourcesService, returning
 * CompletableFutures completed on the ContextAwarePoolExecutor. Each query runs synchronously on
 * the caller's thread and only its result is handed to the pool. Besides the id lookups, it finds
 * the links of one role or of several roles at once.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.RoleResources;
import com.prilelor.boxes.mould.service.IRoleResourcesService;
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
public class RoleResourcesTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(RoleResourcesTrunkApi.class);

    @Autowired
    private IRoleResourcesService roleResourcesService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id returns a future of null without a database call.
     */
    public CompletableFuture<RoleResources> selectOneById(Long id) {
        RoleResources one = Optional.ofNullable(id).map(x -> roleResourcesService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * Null or empty ids give a new empty ArrayList without querying.
     */
    public CompletableFuture<Collection<RoleResources>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<RoleResources> list = roleResourcesService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Empty ids and an empty result both give an empty HashMap; when two rows share an id, the
     * later row replaces the earlier one.
     */
    public CompletableFuture<Map<Long, RoleResources>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<RoleResources> list = roleResourcesService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<Long, RoleResources> map = list.stream().collect(Collectors.toMap(RoleResources::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Runs the caller-built wrapper as given, so its conditions decide which links come back.
     */
    public CompletableFuture<List<RoleResources>> selectListByWrapper(QueryWrapper<RoleResources> wp) throws Exception {
        List<RoleResources> list = roleResourcesService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Selects every link whose role id equals roleId; the primitive parameter means a role id is
     * always supplied.
     */
    public CompletableFuture<List<RoleResources>> selectRoleResources(long roleId) {
        LambdaQueryWrapper<RoleResources> wp = new LambdaQueryWrapper<>();
        wp.eq(RoleResources::getRoleId, roleId);
        List<RoleResources> list = roleResourcesService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Null or empty roleIds return an empty list before the IN condition is built, so the query
     * always has at least one id. The links of all listed roles come back in one flat list, not
     * grouped by role.
     */
    public CompletableFuture<List<RoleResources>> selectRoleResources(List<Long> roleIds) {
        if (CollectionUtils.isEmpty(roleIds)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        LambdaQueryWrapper<RoleResources> wp = new LambdaQueryWrapper<>();
        wp.in(RoleResources::getRoleId, roleIds);
        List<RoleResources> list = roleResourcesService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
