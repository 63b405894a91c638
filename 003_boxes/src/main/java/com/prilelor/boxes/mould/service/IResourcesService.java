package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.Resources;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IResourcesService extends IService<Resources> {

    /**
     * 全部有效资源的树节点, 角色已有的资源为选中
     */
    List<ZTreeView> selectZTreeByRoleId(long roleId);

    /**
     * 用户经其有效角色拥有的资源
     */
    List<Resources> selectUserResources(long userId);

    /**
     * 有效角色拥有的资源
     */
    List<Resources> selectRoleResources(long roleId);

    /**
     * 全部资源
     */
    List<Resources> selectAllResources();

    /**
     * 名称包含 name 的全部资源, name 为空时同 selectAllResources()
     */
    List<Resources> selectAllResources(String name);
}
