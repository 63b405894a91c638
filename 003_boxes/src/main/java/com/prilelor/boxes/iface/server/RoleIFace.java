package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.RoleEntry;
import com.prilelor.boxes.iface.model.query.RoleQuery;
import com.prilelor.boxes.iface.model.view.RoleView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

/**
 * 功能描述: 角色接口
 *
 */
public interface RoleIFace {

    /**
     * 功能描述: 角色信息编辑
     *
     * @param record 角色对象
     * @return 返回是否更新成功
     */
    boolean updateRole(RoleEntry record);

    /**
     * 功能描述: 查询用户角色
     *
     * @param userId 用户ID
     * @return 返回角色集合
     */
    List<ZTreeView> queryZTreeByUserId(long userId);

    /**
     * 功能描述: 查询角色详情
     *
     * @param roleId 角色ID
     * @return 返回角色详情
     */
    RoleView queryRoleViewById(long roleId);

    /**
     * 功能描述: 根据ID集合查询角色集合
     *
     * @param ids 角色ID集合
     * @return 返回角色集合
     */
    List<RoleView> queryRoleViewByIds(List<Long> ids);

    /**
     * 功能描述: 更新角色状态信息
     *
     * @param ids    角色ID集合
     * @param enable 有效性
     * @return 返回更新状态
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 功能描述: 获取角色权限列表
     *
     * @param roleId 角色ID
     * @return 返回权限列表
     */
    List<ZTreeView> queryRoleResources(long roleId);

    /**
     * 功能描述: 查询角色集合
     *
     * @param query    查询条件
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return 返回角色集合
     */
    Pagination<RoleView> queryRoleViewList(RoleQuery query, int pageNum, int pageSize);
}
