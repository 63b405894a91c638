package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.RoleResources;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IRoleResourcesService extends IService<RoleResources> {

    /**
     * 角色的资源设为 resourcesIds: 已有的重新启用, 没有的新增, 其余停用
     */
    boolean upsertBatch(Long roleId, List<Long> resourcesIds, LocalDateTime now);
}
