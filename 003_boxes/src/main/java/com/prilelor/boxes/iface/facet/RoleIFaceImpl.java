/*
 * Manages roles. It provides tree views of a user's roles and a role's resources, bulk enabling
 * and disabling, paged queries, and saving a role together with its resource links in one
 * transaction. Each write evicts every entry of the roleIFace cache. Conversions to RoleView copy
 * same-named properties. Paged queries always restrict to enabled roles, and they order by sort
 * descending and then by id.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.RoleEntry;
import com.prilelor.boxes.iface.model.query.RoleQuery;
import com.prilelor.boxes.iface.model.view.RoleView;
import com.prilelor.boxes.iface.server.RoleIFace;
import com.prilelor.boxes.mould.entity.Role;
import com.prilelor.boxes.mould.service.IResourcesService;
import com.prilelor.boxes.mould.service.IRoleResourcesService;
import com.prilelor.boxes.mould.service.IRoleService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.term.ZTreeView;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 权限角色实现
 */
@Lazy
@Service
@CacheConfig(cacheNames = "roleIFace")
public class RoleIFaceImpl implements RoleIFace {
    private final static Logger log = LoggerFactory.getLogger(RoleIFaceImpl.class);

    @Autowired
    private IRoleService roleService;
    @Autowired
    private IResourcesService resourcesService;
    @Autowired
    private IRoleResourcesService roleResourcesService;

    @Override
    public List<ZTreeView> queryZTreeByUserId(long userId) {
        // Delegates directly to the role service, with no validation of the user id.
        return roleService.selectZTreeByUserId(userId);
    }

    @Override
    @CacheEvict(condition = "#ids.size() > 0", allEntries = true)
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Empty ids or a null state return false instead of throwing, unlike the resources
        // version.
        if (CollectionUtils.isEmpty(ids) || Objects.isNull(enabled)) {
            return false;
        }
        List<Role> list = roleService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            // Returns false when no role matched any id.
            return false;
        }
        // Every matched role gets the new enabled code and an update time, then all are written in
        // one batch.
        ListUtils.emptyIfNull(list).forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return roleService.updateBatchById(list);
    }

    @Override
    public List<ZTreeView> queryRoleResources(long roleId) {
        // Delegates to the resources service for the role's resource tree.
        return resourcesService.selectZTreeByRoleId(roleId);
    }

    /**
     * 保存或更新角色
     */
    @Override
    @Transactional
    @CacheEvict(condition = "#entry != null", allEntries = true)
    public boolean updateRole(RoleEntry entry) {
        // A null entry throws here, and the eviction condition skips clearing the cache for it.
        if (Objects.isNull(entry)) {
            throw new IllegalArgumentException("参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        Role role = new Role();
        // Copies the entry into a fresh Role. A missing or non-positive id marks a new role, which
        // gets a creation time and starts enabled.
        $.copyProperties(entry, role);
        role.setUpdateTime(now);
        if ($.val(role.getId()) <= 0) {
            role.setCreateTime(now);
            role.setCreateTime(now);
            role.setEnabled(EnableEnum.ENABLED.getValue());
        }
        // saveOrUpdate must run first, because the link step below reads role.getId(), which is
        // filled in for a new role by the insert.
        roleService.saveOrUpdate(role);
        // Writes the role's resource links with the same timestamp. @Transactional makes a runtime
        // failure here roll back the role save too.
        roleResourcesService.upsertBatch(role.getId(), entry.getResourceIds(), now);
        // Returns true whenever both steps finish without throwing. The boolean from saveOrUpdate
        // is not checked.
        return true;
    }

    @Override
    public RoleView queryRoleViewById(long id) {
        Role role = roleService.getById(id);
        // A missing id returns null through toRoleView.
        return toRoleView(role);
    }

    @Override
    public List<RoleView> queryRoleViewByIds(List<Long> ids) {
        // Null or empty ids fail with IllegalArgumentException before querying.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Role> roles = roleService.listByIds(ids);
        return toRoleViews(roles);
    }

    @Override
    public Pagination<RoleView> queryRoleViewList(RoleQuery query,
                                                  int page, int size) {
        // Builds the filter, fetches one page of entities, converts its items, and returns a new
        // Pagination that keeps the original row total, page and size.
        LambdaQueryWrapper<Role> wp = toQueryWrapper(query);
        Pagination<Role> pagination = roleService.selectPagination(
                PaginationPlus.page(page, size), wp);
        List<RoleView> roleViewList = toRoleViews(PaginationPlus.items(pagination));
        return new Pagination<>(roleViewList
                , pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    protected RoleView toRoleView(Role one) {
        // Null in gives null out, so callers can pass a lookup result straight through.
        if (Objects.isNull(one)) {
            return null;
        }
        return toRoleViews(Lists.newArrayList(one)).stream()
                .findFirst().orElse(null);
    }

    protected List<RoleView> toRoleViews(List<Role> list) {
        return ListUtils.emptyIfNull(list).stream().map(x -> {
            RoleView view = new RoleView();
            // Only properties with matching names are copied from Role to RoleView.
            BeanUtils.copyProperties(x, view);
            return view;
        }).collect(Collectors.toList());
    }

    /**
     * query must not be null, because its fields are read without a check.
     */
    protected LambdaQueryWrapper<Role> toQueryWrapper(RoleQuery query) {
        LambdaQueryWrapper<Role> wp = Wrappers.lambdaQuery();
        // Only enabled roles are ever returned by paged queries, whatever the query asks.
        wp.eq(Role::getEnabled, EnableEnum.ENABLED.getValue());
        // The id filter applies only to a positive id. The type and name filters apply only when a
        // value is present.
        if (ValueUtils.val(query.getId()) > 0) {
            wp.eq(Role::getId, query.getId());
        }
        if (CollectionUtils.isNotEmpty(query.getType())) {
            wp.in(Role::getType, query.getType());
        }
        if (StringUtils.isNotBlank(query.getName())) {
            wp.like(Role::getName, $.likeFull(query.getName()));
        }
        // Higher sort values come first. Ties are broken by ascending id, so page contents stay
        // stable between requests.
        wp.orderByDesc(Role::getSort);
        wp.orderByAsc(Role::getId);
        return wp;
    }
}
