/*
 * Declares friend and follow relations. Every call takes a tenant and a userId, the writes act on
 * lists of ids, and the reads return ids, views or totals.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.FollowView;
import com.prilelor.boxes.iface.model.view.FriendView;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface FriendshipIFace {

    boolean createFriend(long tenant, long userId, List<Long> friendIds);

    boolean deleteFriend(long tenant, long userId, List<Long> friendIds);

    boolean deleteFollow(long tenant, long userId, List<Long> followIds);

    boolean deleteFriendship(long tenant, long userId, List<Long> friendIds);

    /**
     * This returns only the friend ids as Longs, while getFriendList pages full FriendView
     * objects.
     */
    Pagination<Long> getFriendIdList(long tenant, long userId, int pageNum, int pageSize);

    Pagination<FriendView> getFriendList(long tenant, long userId, int pageNum, int pageSize);

    /**
     * Totals come back as a long with no paging.
     */
    long getFriendTotal(long tenant, long userId);

    long getFollowTotal(long tenant, long userId);

    Pagination<FollowView> getFollowList(long tenant, long userId, int pageNum, int pageSize);

}
