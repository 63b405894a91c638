/*
 * Declares the discussion operations over two record kinds, plates and plate topics, all within
 * one box. A topic detail is found by a string label. Either kind is listed by an id collection or
 * paged by a Wrapper, a map, or a sample entity with a sort code. Speech handling is exposed in
 * two steps: fetch a plate view by a type string, then create a topic on a given plate.
 */
package com.prilelor.boxes.iface;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.PlateMiniView;
import com.prilelor.boxes.iface.model.TopicFullView;
import com.prilelor.boxes.iface.model.TopicMiniView;
import com.prilelor.boxes.iface.model.UserTopicView;
import com.prilelor.boxes.mould.nebula.entity.Plate;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DiscussIFacet {

    /**
     * 查询单个讨论详情
     *
     * @param boxId
     * @return
     */
    public TopicFullView selectOneTopicFullView(long boxId, String label) throws Exception;

    public List<PlateMiniView> selectPlateMiniViewList(long boxId, Collection<Long> ids) throws Exception;

    public Pagination<PlateMiniView> selectPlateMiniViewList(long boxId, Wrapper<Plate> wrapper, int pageNo, int pageSize) throws Exception;

    public Pagination<PlateMiniView> selectPlateMiniViewList(long boxId, Map<String, Object> params, int pageNo, int pageSize) throws Exception;

    Pagination<PlateMiniView> selectPlateMiniViewList(long boxId, Plate galleryPlate, int pageNo, int pageSize, int orderType) throws Exception;

    public List<TopicMiniView> selectTopicMiniViewList(long boxId, Collection<Long> ids) throws Exception;

    /**
     * Takes the same box and id inputs as the topic mini list but returns UserTopicView items.
     */
    public List<UserTopicView> selectUserTopicViewList(long boxId, Collection<Long> ids) throws Exception;

    public Pagination<TopicMiniView> selectTopicMiniViewList(long boxId, Wrapper<PlateTopic> wrapper, int pageNo, int pageSize) throws Exception;

    public Pagination<TopicMiniView> selectTopicMiniViewList(long boxId, Map<String, Object> params, int pageNo, int pageSize) throws Exception;

    Pagination<TopicMiniView> selectTopicMiniViewList(long boxId, PlateTopic galleryPlateTopic, int pageNo, int pageSize, int orderType) throws Exception;

    PlateMiniView selectSpeechPlateView(long boxId, String type) throws Exception;

    /**
     * Takes the type string, a target plateId, the message text and an int freq, and reports
     * success as a boolean.
     */
    boolean createSpeechTopic(long boxId, String type, long plateId, String message, int freq) throws Exception;

}
