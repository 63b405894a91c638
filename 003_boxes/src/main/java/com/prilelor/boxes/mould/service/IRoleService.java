package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.Role;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IRoleService extends IService<Role> {

    /**
     * 分页查询方法
     */
    Pagination<Role> selectPagination(Page<Role> page, Wrapper<Role> wp);

    /**
     * 全部有效角色的树节点, 用户已有的角色为选中
     */
    List<ZTreeView> selectZTreeByUserId(long userId);

    /**
     * 用户经有效关联拥有的角色(含已停用的角色, 由调用方筛选), 可修改的列表
     */
    List<Role> selectUserRoles(long userId);
}
