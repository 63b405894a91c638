/*
 * Declares relations between users and an item, keyed by relationId, a RelationTypeEnum and a
 * RelationItemEnum within a space. Create and remove each come in a single-user overload and a
 * user-list overload, isRelationExist checks one user, and relationTotal returns a long count.
 */
package com.prilelor.boxes.iface.space;

import com.spring.boxes.dollar.enums.RelationItemEnum;
import com.spring.boxes.dollar.enums.RelationTypeEnum;

import java.util.List;
import java.util.Map;

public interface RelationIFace {

    /**
     * The spaceId comes first here but last in the other methods, so the positional long arguments
     * are easy to swap.
     */
    long relationTotal(long spaceId, RelationTypeEnum relationTypeEnum, RelationItemEnum relationItemEnum, long relationId);

    /**
     * Only the create overloads take a context map.
     */
    boolean createRelation(long relationId, RelationTypeEnum relationTypeEnum, RelationItemEnum relationItemEnum, List<Long> userIdList, long spaceId, Map<String, Object> context);

    boolean createRelation(long relationId, RelationTypeEnum relationTypeEnum, RelationItemEnum relationItemEnum, long userId, long spaceId, Map<String, Object> context);

    boolean removeRelation(long relationId, RelationTypeEnum relationTypeEnum, RelationItemEnum relationItemEnum, List<Long> userIdList, long spaceId);

    boolean removeRelation(long relationId, RelationTypeEnum relationTypeEnum, RelationItemEnum relationItemEnum, long userId, long spaceId);

    boolean isRelationExist(long relationId, RelationTypeEnum relationTypeEnum, RelationItemEnum relationItemEnum, long userId, long spaceId);
}
