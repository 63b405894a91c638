/*
 * Declares groups scoped by spaceId: a write, mini and member views by one id or many, with and
 * without a userId, views of a user's groups filtered by Integer types, and an enable change.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.GroupEntry;
import com.prilelor.boxes.iface.model.view.GroupView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;

public interface GroupIFace {

    boolean updateGroup(long spaceId, GroupEntry entry);

    GroupView queryGroupMiniViewById(long spaceId, long id);

    GroupView queryGroupMiniViewById(long spaceId, long id, long userId);

    /**
     * This overload is named ById but takes a List of ids and returns a List.
     */
    List<GroupView> queryGroupMiniViewById(long spaceId, List<Long> ids);

    List<GroupView> queryGroupMiniViewById(long spaceId, List<Long> ids, long userId);

    GroupView queryGroupMemberViewById(long spaceId, long id);

    GroupView queryGroupMemberViewById(long spaceId, long id, long userId);

    List<GroupView> queryGroupMemberViewByIds(long spaceId, List<Long> ids);

    List<GroupView> queryGroupMemberViewByIds(long spaceId, List<Long> ids, long userId);

    /**
     * These lead with userId, and types narrows the result by Integer group type.
     */
    List<GroupView> queryUserGroupMiniViewList(long userId, long spaceId, List<Integer> types);

    List<GroupView> queryUserGroupMemberViewList(long userId, long spaceId, List<Integer> types);

    boolean updateGroupEnableByIds(long spaceId, List<Long> ids, EnableEnum enable);

}
