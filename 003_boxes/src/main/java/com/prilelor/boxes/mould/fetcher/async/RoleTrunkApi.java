/*
 * Wraps IRoleService lookups in CompletableFutures. Every query runs synchronously on the calling
 * thread, and only the finished value is handed to contextAwarePoolExecutor through supplyAsync.
 * As a result, service exceptions are thrown by the call itself rather than carried inside the
 * returned future. The one-argument overloads pass -1 as the default role id, and the role-name
 * lookup blocks on the role lookup's future before filtering.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.Role;
import com.prilelor.boxes.mould.service.IRoleService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class RoleTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(RoleTrunkApi.class);

    @Autowired
    private IRoleService roleService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<List<Role>> selectListByWrapper(QueryWrapper<Role> wp) throws Exception {
        List<Role> list = roleService.list(wp);

        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Role>> selectUserRoles(long userId) {
        return this.selectUserRoles(userId, -1);
    }

    public CompletableFuture<Set<String>> selectUserRoleNames(long userId) throws Exception {
        return this.selectUserRoleNames(userId, -1);
    }

    /**
     * Non-positive user ids return an empty list without any query. Otherwise the default role,
     * when one is requested and found, is appended to the very list the service returned.
     */
    public CompletableFuture<List<Role>> selectUserRoles(long userId, long defaultRoleId) {
        if (userId <= 0) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }

        List<Role> roles = roleService.selectUserRoles(userId);

        // Example: held roles [1, 2] with defaultRoleId 3 give [1, 2, 3]. Passing 2, or an id that
        // getById cannot find, leaves [1, 2]. The -1 passed by the overloads skips getById
        // entirely.
        if (defaultRoleId > 0) {
            Role role = roleService.getById(defaultRoleId);
            if (null != role && roles.stream().noneMatch(r -> Objects.equals(r.getId(), role.getId()))) {
                // Appended only when the user does not already hold the default role.
                roles.add(role);
            }
        }

        return CompletableFuture.supplyAsync(() -> roles, contextAwarePoolExecutor);
    }

    public CompletableFuture<Set<String>> selectUserRoleNames(long userId, long defaultRoleId) throws Exception {
        if (userId <= 0) {
            return CompletableFuture.supplyAsync(HashSet::new, contextAwarePoolExecutor);
        }

        List<Role> list = this.selectUserRoles(userId, defaultRoleId).get();

        // Keeps only roles whose enabled value equals ENABLED's value and drops blank names. The
        // Set merges duplicate names, so two enabled roles both named admin yield one entry.
        Set<String> sets = Optional.ofNullable(list)
                .orElse(Lists.newArrayList()).stream()
                .filter(x -> EnableEnum.ENABLED.getValue() == x.getEnabled())
                .map(Role::getName).filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());

        return CompletableFuture.supplyAsync(() -> sets, contextAwarePoolExecutor);
    }

    /**
     * Makes one roleService.selectUserRoles call per id rather than one batched query. Ids whose
     * result is null are absent from the map, and a repeated id is simply queried again into the
     * same key.
     */
    public CompletableFuture<Map<Long, List<Role>>> selectUserRoles(List<Long> userIds) {
        Map<Long, List<Role>> map = Maps.newHashMap();

        if (CollectionUtils.isEmpty(userIds)) {
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }

        userIds.forEach(x -> {
            List<Role> role = roleService.selectUserRoles(x);
            if (null != role) map.put(x, role);
        });
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

}
