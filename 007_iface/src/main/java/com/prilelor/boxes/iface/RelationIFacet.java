package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.view.FollowerView;
import com.prilelor.boxes.iface.model.view.FrienderView;

import java.util.Collection;

/** 好友和粉丝相关接口 **/
public interface RelationIFacet {

    /**
     * Friends are created and deleted in batches of ids for one user. Followers are read-only
     * here, with no create or delete methods.
     */
    boolean createFrienders(long appId, long userId, Collection<Long> frienderIds) throws Exception;
    boolean deleteFrienders(long appId, long userId, Collection<Long> frienderIds) throws Exception;

    Pagination<FrienderView> getFrienders(long appId, long userId, int page, int size) throws Exception;
    long getFrienderTotal(long appId, long userId) throws Exception;

    long getFollowerTotal(long appId, long userId) throws Exception;
    Pagination<FollowerView> getFollowers(long appId, long userId, int page, int size) throws Exception;

}
