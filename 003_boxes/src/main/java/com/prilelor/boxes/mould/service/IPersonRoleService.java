package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.PersonRole;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IPersonRoleService extends IService<PersonRole> {

    /**
     * 用户的角色设为 roleIds: 已有的重新启用, 没有的新增, 其余停用
     */
    boolean upsertBatch(Long userId, List<Long> roleIds, LocalDateTime now);
}
