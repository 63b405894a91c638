/*
 * Replaces a user's role set using soft links. The user's person_role rows are re-enabled or
 * disabled in memory, and links still missing are appended. Everything is then written by one
 * saveOrUpdateBatch in a transaction that rolls back on any exception.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Sets;
import com.prilelor.boxes.mould.entity.PersonRole;
import com.prilelor.boxes.mould.mapper.PersonRoleMapper;
import com.prilelor.boxes.mould.service.IPersonRoleService;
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
public class PersonRoleServiceImpl extends ServiceImpl<PersonRoleMapper, PersonRole> implements IPersonRoleService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean upsertBatch(Long userId, List<Long> roleIds, LocalDateTime now) {
        // A null list becomes empty, which disables every link; duplicate ids collapse to one.
        Set<Long> targets = Sets.newLinkedHashSet(ListUtils.emptyIfNull(roleIds));
        List<PersonRole> rows = list(Wrappers.<PersonRole>lambdaQuery().eq(PersonRole::getUserId, userId));
        // 已有的关联: 在目标中的重新启用(同一目标只留一条), 其余停用
        rows.forEach(e -> {
            // remove succeeds only once per id. With rows for roles 1 and 2 and targets [2,3],
            // role 1 is disabled, role 2 enabled and role 3 left to insert; a second row for role
            // 2 would be disabled.
            e.setEnabled((targets.remove(e.getRoleId()) ? EnableEnum.ENABLED : EnableEnum.DISABLE).getValue());
            e.setUpdateTime(now);
        });
        targets.forEach(x -> {
            PersonRole one = new PersonRole();
            one.setUserId(userId);
            one.setRoleId(x);
            one.setSort(1);
            one.setEnabled(EnableEnum.ENABLED.getValue());
            one.setCreateTime(now);
            one.setUpdateTime(now);
            rows.add(one);
        });
        // An empty list means nothing to write and is reported as success.
        return rows.isEmpty() || saveOrUpdateBatch(rows);
    }
}
