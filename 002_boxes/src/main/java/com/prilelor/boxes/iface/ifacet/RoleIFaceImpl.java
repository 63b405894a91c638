/*
 * Handles role administration: tree views of the roles for a user and of the resources for a role,
 * role create or update together with its resource links, bulk enable and disable, lookups by id,
 * and a filtered page query. Role entities become RoleView objects by property copying. Writes
 * evict every entry of the roleIFace cache. updateRole runs in a transaction, so a runtime failure
 * while writing the resource links also rolls back the role save.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.RoleEntry;
import com.prilelor.boxes.iface.model.query.RoleQuery;
import com.prilelor.boxes.iface.model.view.RoleView;
import com.prilelor.boxes.iface.space.RoleIFace;
import com.prilelor.boxes.mould.malloc.entity.Role;
import com.prilelor.boxes.mould.malloc.service.IResourcesService;
import com.prilelor.boxes.mould.malloc.service.IRoleResourcesService;
import com.prilelor.boxes.mould.malloc.service.IRoleService;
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
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@CacheConfig(cacheNames = "roleIFace")
public class RoleIFaceImpl implements RoleIFace {
    
    private static final Logger log = LoggerFactory.getLogger(RoleIFaceImpl.class);
    
    @Autowired
    private IRoleService roleService;
    @Autowired
    private IResourcesService resourcesService;
    @Autowired
    private IRoleResourcesService roleResourcesService;
    
    @Override
    public List<ZTreeView> queryZTreeByUserId(long userId) {
        return roleService.selectZTreeByUserId(userId);
    }
    
    @Override
    @CacheEvict(condition = "#ids.size() > 0", allEntries = true)
    public boolean updateRoleByIds(List<Long> ids, EnableEnum enabled) {
        // ids is passed to listByIds without a non-empty check, unlike the resources version.
        List<Role> list = roleService.listByIds(ids);
    
        ListUtils.emptyIfNull(list).forEach(e->{
            e.setEnabled(enabled.getValue());
            // Each role takes its own current time when it is updated.
            e.setUpdateTime(LocalDateTime.now());
        });
    
        return roleService.updateBatchById(list);
    }
    
    @Override
    public List<ZTreeView> queryRoleResources(long roleId) {
        return resourcesService.selectZTreeByRoleId(roleId);
    }
    
    @Transactional
    @Override
    @CacheEvict(condition = "#entry != null", allEntries = true)
    public boolean updateRole(RoleEntry entry) {
        if(Objects.isNull(entry)) {
            throw new IllegalArgumentException("参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        Role role = new Role();
        $.copyProperties(entry,role);
        role.setUpdateTime(now);
        // A role without a positive id is new: it gets a creation time and is enabled by default.
        if($.val(role.getId()) <= 0L) {
            role.setCreateTime(now);
            role.setCreateTime(now);
            role.setEnabled(EnableEnum.ENABLED.getValue());
        }
        // The role is saved first so that upsertBatch receives role.getId(), which for a new role
        // is only filled in once the insert has run.
        roleService.saveOrUpdate(role);
        roleResourcesService.upsertBatch(role.getId(),entry.getResourceIds(),now);
        // Returns true once both steps finish without throwing, whatever saveOrUpdate reports.
        return true;
    }
    
    @Override
    public RoleView queryRoleViewById(long id) {
        Role role = roleService.getById(id);
        return toRoleView(role);
    }
    
    @Override
    public List<RoleView> queryRoleViewByIds(List<Long> ids) {
        // An empty id list is rejected before any query runs.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids),"参数错误");
        List<Role> roles = roleService.listByIds(ids);
        
        return toRoleViews(roles);
    }
    
    @Override
    public Pagination<RoleView> queryRoleViewList(RoleQuery query, int page, int size) {
        LambdaQueryWrapper<Role> wp = toQueryWrapper(query);
        // The paging request is built from page and size, and the filters and ordering come from
        // toQueryWrapper.
        Pagination<Role> pagination = roleService.selectPagination(PaginationPlus.page(page,size),wp);
    
        List<RoleView> roleViewList = toRoleViews(PaginationPlus.items(pagination));
    
        // Only the items are converted; the row total, page and size are carried over from the
        // entity page.
        return new Pagination<>(roleViewList,pagination.getRowTotal(),pagination.getPage(),pagination.getSize());
    }
    
    /**
     * Returns null for a missing role, so queryRoleViewById yields null for an unknown id.
     */
    protected RoleView toRoleView(Role one) {
        if(Objects.isNull(one)) {
            return null;
        }
        return toRoleViews(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }
    
    protected List<RoleView> toRoleViews(List<Role> list) {
        return ListUtils.emptyIfNull(list).stream().map(x->{
            RoleView view = new RoleView();
            BeanUtils.copyProperties(x,view);
            return view;
        }).collect(Collectors.toList());
    }
    
    /**
     * query must not be null, because its getters are called directly.
     */
    protected LambdaQueryWrapper<Role> toQueryWrapper(RoleQuery query) {
        LambdaQueryWrapper<Role> wp = Wrappers.lambdaQuery();
        // Only enabled roles are matched, so disabled roles never appear in a page.
        wp.eq(Role::getEnabled, EnableEnum.ENABLED.getValue());
        // The id, type and name filters are each applied only when set: a positive id, a non-empty
        // type list, or a non-blank name.
        if(ValueUtils.val(query.getId()) > 0) {
            wp.eq(Role::getId,query.getId());
        }
        if(CollectionUtils.isNotEmpty(query.getType())) {
            wp.in(Role::getType, query.getType());
        }
        if(StringUtils.isNotBlank(query.getName())) {
            wp.like(Role::getName, $.likeFull(query.getName()));
        }
        // Results are ordered by sort value from high to low, with ties broken by ascending id.
        wp.orderByDesc(Role::getSort);
        wp.orderByAsc(Role::getId);
        return wp;
    }
}
