/*
 * Declares two space-scoped record kinds, plates and topics. Each is saved from an entry, flagged
 * in bulk for audit and enable from id lists, and read back as PlateView or TopicView. Reads come
 * in pairs, one taking a userId and one not, in single-id, id-list and paged forms, and topics
 * also have full-view reads beside the mini ones.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.PlateEntry;
import com.prilelor.boxes.iface.model.entry.TopicEntry;
import com.prilelor.boxes.iface.model.query.PlateQuery;
import com.prilelor.boxes.iface.model.query.TopicQuery;
import com.prilelor.boxes.iface.model.view.PlateView;
import com.prilelor.boxes.iface.model.view.TopicView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface TopicIFace {


    boolean updatePlate(long spaceId, PlateEntry url);

    boolean updatePlateAuditByIds(List<Long> plateIds, AuditStateEnum auditStateEnum);

    boolean updatePlateEnableByIds(List<Long> plateIds, EnableEnum enableEnum);

    PlateView queryPlateMiniViewById(long spaceId, long plateId);

    /**
     * The userId variant is an overload, so a call passing three longs binds here and a call
     * passing two longs binds to the method above.
     */
    PlateView queryPlateMiniViewById(long spaceId, long plateId, long userId);

    List<PlateView> queryPlateMiniViewByIds(long spaceId, List<Long> plateIds);

    List<PlateView> queryPlateMiniViewByIds(long spaceId, List<Long> plateIds, long userId);

    Pagination<PlateView> queryPlateMiniViewList(long spaceId, PlateQuery templetQuery, int pageNo, int pageSize);

    /**
     * The userId sits before pageNo and pageSize, so the trailing long and two ints must be passed
     * in that order.
     */
    Pagination<PlateView> queryPlateMiniViewList(long spaceId, PlateQuery templetQuery, long userId, int pageNo, int pageSize);

    boolean updateTopic(long spaceId, TopicEntry topicEntry);

    boolean updateTopicAuditByIds(List<Long> topicIds, AuditStateEnum auditStateEnum);

    boolean updateTopicEnableByIds(List<Long> topicIds, EnableEnum enableEnum);

    TopicView queryTopicMiniViewById(long spaceId, long topicId);

    TopicView queryTopicMiniViewById(long spaceId, long topicId, long userId);

    List<TopicView> queryTopicMiniViewByIds(long spaceId, List<Long> topicIds);

    List<TopicView> queryTopicMiniViewByIds(long spaceId, List<Long> topicIds, long userId);

    /**
     * Full-view reads return the same TopicView type as mini-view reads, so the signature does not
     * show which fields each one fills.
     */
    TopicView queryTopicFullViewById(long spaceId, long topicId);

    TopicView queryTopicFullViewById(long spaceId, long topicId, long userId);

    List<TopicView> queryTopicFullViewByIds(long spaceId, List<Long> topicIds);

    List<TopicView> queryTopicFullViewByIds(long spaceId, List<Long> topicIds, long userId);

    Pagination<TopicView> queryTopicMiniViewList(long spaceId, TopicQuery topicQuery, int pageNo, int pageSize);

    Pagination<TopicView> queryTopicMiniViewList(long spaceId, TopicQuery topicQuery, long userId, int pageNo, int pageSize);
}
