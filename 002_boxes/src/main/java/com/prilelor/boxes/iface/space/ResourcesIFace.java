/*
 * Declares resource records: a lookup by a single id, a save from ResourcesEntry, a bulk enable
 * flag, lists of ResourcesView per user, per role, per space and user, or for all resources or one
 * space domain, and a set of permission strings.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.ResourcesEntry;
import com.prilelor.boxes.iface.model.view.ResourcesView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;
import java.util.Set;

public interface ResourcesIFace {
    ResourcesView queryResourcesById(long spaceId);

    boolean updateResources(ResourcesEntry resourcesEntry);

    boolean updateResourcesByIds(List<Long> resourcesIds, EnableEnum enableEnum);

    List<ResourcesView> selectUserResourcesView(long userId);

    List<ResourcesView> selectRoleResourcesView(long roleId);

    List<ResourcesView> selectUserResourcesView(long spaceId, long userId);

    List<ResourcesView> selectAllResourcesView();

    List<ResourcesView> selectAllResourcesView(String spaceDomain);

    /**
     * Returns a Set, so the same permission string reached through several resources appears once.
     */
    Set<String> selectUserResourcePermissions(long spaceId, long userId);
}
