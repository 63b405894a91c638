package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.MomentEntry;
import com.prilelor.boxes.iface.model.view.MomentView;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.GeoPoint;

import java.util.List;

/**
 * Declares moments scoped by spaceId and the viewing userId. They are created, deleted and read by
 * id, and paged by person, friends, topic, nearness, suggestion or newest. Most of the paged forms
 * also take an Integer likeList.
 */
public interface MomentIFace {

    boolean deleteMoment(long spaceId, long userId, long momentId);

    boolean createMoment(long spaceId, long userId, MomentEntry entry);

    MomentView queryMomentById(long spaceId, long userId, long momentId);

    Pagination<MomentView> queryPersonMomentList(long spaceId, long userId, List<Integer> likeList, int pageNum, int pageSize);

    /**
     * Only this paged form takes no likeList.
     */
    Pagination<MomentView> queryFriendMomentList(long spaceId, long userId, int pageNum, int pageSize);

    Pagination<MomentView> queryTopicMomentList(long spaceId, long topicId, long userId, List<Integer> likeList, int pageNum, int pageSize);

    /**
     * The location is a GeoPoint, and distance is passed as a String, so its unit and format are
     * set by the implementation.
     */
    Pagination<MomentView> queryNearbyMomentList(long spaceId, long userId, GeoPoint location, String distance, List<Integer> likeList, int pageNum, int pageSize);

    Pagination<MomentView> querySuggestMomentList(long spaceId, long userId, List<Integer> likeList, int pageNum, int pageSize);

    Pagination<MomentView> queryNewestMomentList(long spaceId, long userId, List<Integer> likeList, int pageNum, int pageSize);

}
