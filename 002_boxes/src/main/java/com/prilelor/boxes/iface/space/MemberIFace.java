/*
 * Declares member lists keyed by spaceId, an int source and a sourceId. Members are added, removed
 * or given an int memberType by user id list, and read singly or paged as ids or views.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.MemberView;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface MemberIFace {

    boolean addMember(long spaceId, int source, long sourceId, List<Long> ids);

    boolean delMember(long spaceId, int source, long sourceId, List<Long> ids);

    /**
     * This is the only lookup keyed by spaceId and one id, without a source.
     */
    MemberView queryMemberView(long spaceId, long id);

    boolean setMemberType(long spaceId, int source, long sourceId, List<Long> ids, int memberType);

    Pagination<Long> queryMemberUserIdList(long spaceId, int source, long sourceId, int pageNum, int pageSize);

    Pagination<MemberView> queryMemberViewList(long spaceId, int source, long sourceId, int pageNum, int pageSize);

}
