/*
 * Serves resources in three shapes: an enabled-only ZTreeView list for editing a role's resources,
 * user and role lists from ResourcesMapper's joins, and an optionally name-filtered list of all
 * resources. Every list is ordered by sort and then id, both ascending. The enabled value passed
 * to the joins is always EnableEnum.ENABLED.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Resources;
import com.prilelor.boxes.mould.entity.RoleResources;
import com.prilelor.boxes.mould.mapper.ResourcesMapper;
import com.prilelor.boxes.mould.mapper.RoleResourcesMapper;
import com.prilelor.boxes.mould.service.IResourcesService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ResourcesServiceImpl extends ServiceImpl<ResourcesMapper, Resources> implements IResourcesService {

    /**
     * Read directly to find which resources the role has enabled links to.
     */
    @Autowired
    private RoleResourcesMapper roleResourcesMapper;

    @Override
    public List<ZTreeView> selectZTreeByRoleId(long roleId) {
        // A set makes each node's contains check constant time, and duplicate link rows collapse
        // to one id.
        Set<Long> checked = roleResourcesMapper.selectList(Wrappers.<RoleResources>lambdaQuery()
                        .eq(RoleResources::getRoleId, roleId)
                        .eq(RoleResources::getEnabled, EnableEnum.ENABLED.getValue()))
                .stream().map(RoleResources::getResourcesId).collect(Collectors.toSet());
        List<Resources> list = list(Wrappers.<Resources>lambdaQuery()
                .eq(Resources::getEnabled, EnableEnum.ENABLED.getValue())
                .orderByAsc(Resources::getSort).orderByAsc(Resources::getId));
        return list.stream().map(x -> {
            ZTreeView node = new ZTreeView();
            node.setId(x.getId());
            // The list is flat; nesting is left to the consumer, which links nodes by pId.
            node.setPId(x.getParentId());
            node.setName(x.getName());
            node.setOpen(true);
            // Only enabled resources become nodes, so a link to a disabled resource is never shown
            // as checked.
            node.setChecked(checked.contains(x.getId()));
            return node;
        }).collect(Collectors.toList());
    }

    @Override
    public List<Resources> selectUserResources(long userId) {
        return baseMapper.selectUserResources(userId, EnableEnum.ENABLED.getValue());
    }

    @Override
    public List<Resources> selectRoleResources(long roleId) {
        return baseMapper.selectRoleResources(roleId, EnableEnum.ENABLED.getValue());
    }

    @Override
    public List<Resources> selectAllResources() {
        // Passing null turns the name condition off, which returns every resource, enabled or not.
        return selectAllResources(null);
    }

    @Override
    public List<Resources> selectAllResources(String name) {
        LambdaQueryWrapper<Resources> wp = Wrappers.lambdaQuery();
        // The condition applies only when name has non-whitespace text. MyBatis-Plus like matches
        // the text anywhere in the column, so "ord" finds "Order list".
        wp.like(StringUtils.isNotBlank(name), Resources::getName, name);
        wp.orderByAsc(Resources::getSort).orderByAsc(Resources::getId);
        return list(wp);
    }
}
