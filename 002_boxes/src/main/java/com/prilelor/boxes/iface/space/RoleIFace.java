/*
 * Declares role records: a save from RoleEntry, reads of RoleView by id, id list or paged
 * RoleQuery, a bulk enable flag, and two calls that return ZTreeView node lists.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.RoleEntry;
import com.prilelor.boxes.iface.model.query.RoleQuery;
import com.prilelor.boxes.iface.model.view.RoleView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;

public interface RoleIFace {
    boolean updateRole(RoleEntry roleEntry);

    List<ZTreeView> queryZTreeByUserId(long spaceId);

    RoleView queryRoleViewById(long roleId);

    List<RoleView> queryRoleViewByIds(List<Long> roleIds);

    boolean updateRoleByIds(List<Long> roleIds, EnableEnum enableEnum);

    /**
     * Returns the same ZTreeView node type as queryZTreeByUserId, here for one role id.
     */
    List<ZTreeView> queryRoleResources(long roleId);

    Pagination<RoleView> queryRoleViewList(RoleQuery roleTQuery, int pageNo, int pageSize);
}
