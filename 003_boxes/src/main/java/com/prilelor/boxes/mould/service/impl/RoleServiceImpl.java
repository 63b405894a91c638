/*
 * Serves paged role queries and the role tree for a user. selectZTreeByUserId marks as checked
 * every role the user reaches through an enabled person_role link, as returned by selectUserRoles.
 * Only enabled roles become nodes, ordered by sort descending and then by id.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Role;
import com.prilelor.boxes.mould.mapper.RoleMapper;
import com.prilelor.boxes.mould.service.IRoleService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> implements IRoleService {

    @Override
    public Pagination<Role> selectPagination(Page<Role> page, Wrapper<Role> wrapper) {
        // Same paging path as the other services: an inherited page call, then
        // PaginationPlus.builder.
        return PaginationPlus.builder(super.page(page, wrapper));
    }

    @Override
    public List<ZTreeView> selectZTreeByUserId(long userId) {
        // selectUserRoles also returns disabled roles, but they drop out because only enabled
        // roles become nodes.
        Set<Long> checked = selectUserRoles(userId).stream().map(Role::getId).collect(Collectors.toSet());
        List<Role> roles = list(Wrappers.<Role>lambdaQuery()
                .eq(Role::getEnabled, EnableEnum.ENABLED.getValue())
                .orderByDesc(Role::getSort).orderByAsc(Role::getId));
        return roles.stream().map(x -> {
            ZTreeView node = new ZTreeView();
            node.setId(x.getId());
            // Every node gets parent id 0, so the roles form one flat level.
            node.setPId(0L);
            node.setName(x.getName());
            node.setOpen(true);
            node.setChecked(checked.contains(x.getId()));
            return node;
        }).collect(Collectors.toList());
    }

    @Override
    public List<Role> selectUserRoles(long userId) {
        // Always asks for links equal to EnableEnum.ENABLED; checking the role's own enabled is
        // left to the caller.
        return baseMapper.selectUserRoles(userId, EnableEnum.ENABLED.getValue());
    }
}
