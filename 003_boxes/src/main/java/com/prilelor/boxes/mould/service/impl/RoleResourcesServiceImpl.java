/*
 * Sets a role's resource links to a target list in one transaction. Each existing row for the role
 * is enabled or disabled by whether its resource is a target, targets with no row become new
 * enabled rows, and all rows are written in one batch.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Sets;
import com.prilelor.boxes.mould.entity.RoleResources;
import com.prilelor.boxes.mould.mapper.RoleResourcesMapper;
import com.prilelor.boxes.mould.service.IRoleResourcesService;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.ListUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Lazy
@Service
public class RoleResourcesServiceImpl extends ServiceImpl<RoleResourcesMapper, RoleResources> implements IRoleResourcesService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean upsertBatch(Long roleId, List<Long> resourcesIds, LocalDateTime now) {
        // Duplicate ids collapse and input order is kept; a null list acts as empty, which
        // disables every existing link.
        Set<Long> targets = Sets.newLinkedHashSet(ListUtils.emptyIfNull(resourcesIds));
        List<RoleResources> rows = list(Wrappers.<RoleResources>lambdaQuery().eq(RoleResources::getRoleId, roleId));
        // 已有的关联: 在目标中的重新启用(同一目标只留一条), 其余停用
        rows.forEach(e -> {
            // remove is true only once per id. With targets {5,7} and rows for resources 5, 5 and
            // 9, the rows become enabled, disabled and disabled, and 7 is left for insertion.
            e.setEnabled((targets.remove(e.getResourcesId()) ? EnableEnum.ENABLED : EnableEnum.DISABLE).getValue());
            e.setUpdateTime(now);
        });
        targets.forEach(x -> {
            RoleResources one = new RoleResources();
            one.setRoleId(roleId);
            one.setResourcesId(x);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
            one.setCreateTime(now);
            one.setUpdateTime(now);
            rows.add(one);
        });
        // With no rows loaded and no targets left over, this returns true without writing.
        return rows.isEmpty() || saveOrUpdateBatch(rows);
    }
}
