/*
 * Declares friend and follower relations of a user inside an app: friends can be added and removed
 * in batches through a collection of ids, counted and listed by page, while followers can only be
 * counted and listed by page.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.view.FollowView;
import com.prilelor.boxes.iface.model.view.FriendView;

import java.util.Collection;

/** 好友和粉丝相关接口 **/
public interface RelationIFacet {

    boolean createFrienders(long appId, long userId, Collection<Long> frienderIds) throws Exception;
    boolean deleteFrienders(long appId, long userId, Collection<Long> frienderIds) throws Exception;

    Pagination<FriendView> getFrienders(long appId, long userId, int page, int size) throws Exception;
    long getFrienderTotal(long appId, long userId) throws Exception;

    long getFollowerTotal(long appId, long userId) throws Exception;
    Pagination<FollowView> getFollowers(long appId, long userId, int page, int size) throws Exception;

}
