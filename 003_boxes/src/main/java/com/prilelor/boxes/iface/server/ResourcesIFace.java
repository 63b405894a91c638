package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.ResourcesEntry;
import com.prilelor.boxes.iface.model.view.ResourcesView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;
import java.util.Set;

/**
 * 功能描述: 资源接口
 *
 */
public interface ResourcesIFace {

    /**
     * 功能描述: 根据ID查询资源信息
     *
     * @param id 资源ID
     * @return 返回资源对象
     */
    ResourcesView queryResourcesById(long id);

    /**
     * 功能描述: 更新资源
     *
     * @param record 资源记录
     * @return 返回更新状态
     */
    boolean updateResources(ResourcesEntry record);

    /**
     * 功能描述: 查询用户资源权限
     *
     * @param userId 用户ID
     * @param types  资源类型集合
     * @return 返回用户权限列表
     */
    List<ResourcesView> selectUserResourcesView(long userId, List<Integer> types);

    /**
     * 功能描述: 查询角色的权限
     *
     * @param roleId 角色ID
     * @return 返回列表
     */
    List<ResourcesView> selectRoleResourcesView(long roleId);

    /**
     * 功能描述: 查询用户权限资源集合
     *
     * @param userId  用户ID
     * @param appCode 应用编号
     * @return 返回权限资源集合
     */
    List<ResourcesView> selectUserResourcesView(long userId, long appCode);

    /**
     * 功能描述: 查询系统所有的权限资源
     *
     * @return 返回权限资源集合
     */
    List<ResourcesView> selectAllResourcesView();

    /**
     * 功能描述: 查询系统所有的权限资源
     *
     * @param appCode 应用编号
     * @return 返回权限资源集合
     */
    List<ResourcesView> selectAllResourcesView(String appCode);

    /**
     * 功能描述: 查询用户资源权限集合
     *
     * @param userId  用户ID
     * @param appCode 应用编号
     * @return 返回用户权限表达式
     */
    Set<String> selectUserResourcePermissions(long userId, long appCode);

    /**
     * 功能描述: 更新资源状态
     *
     * @param ids    资源ID集合
     * @param enable 有效状态
     * @return 返回更新状态
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);
}
