package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.PushEntry;
import com.prilelor.boxes.iface.neubla.model.query.PushQuery;
import com.prilelor.boxes.iface.neubla.model.view.PushView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;
import java.util.Map;

/**
 * @Description: 推送服务
 *
 */
public interface PushIFace {

    /**
     * 保存（新建或修改）消息推送定义
     *
     * @param appId 指定应用
     * @param entry 保存的消息数据
     */
    boolean updatePush(long appId, PushEntry entry);

    /**
     * 批量更新消息定义有效状态
     *
     * @param ids    要批量更新的消息ID列表
     * @param enable 是否有效
     */
    boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enable);

    /**
     * 批量更新消息推送状态
     *
     * @param ids    要批量更新的消息ID列表
     * @param pub    是否推送
     */
    boolean updatePubByIds(long appId, List<Long> ids, YesOrNoEnum pub);

    /**
     * 根据ID查询消息推送定义
     *
     * @param appId  指定应用
     * @param pushId 消息ID
     */
    PushView queryPushViewById(long appId, long pushId);

    /**
     * 根据ID列表批量查询消息推送定义
     *
     * @param appId  指定应用
     * @param pushIds 消息ID列表
     */
    List<PushView> queryPushViewByIds(long appId, List<Long> pushIds);

    /**
     * 分页查询消息推送定义列表
     *
     * @param appId    指定应用
     * @param query    查询条件
     * @param page     当前页
     * @param size     页大小
     */
    Pagination<PushView> queryPushViewList(long appId, PushQuery query, int page, int size);

    /**
     * 根据推送编码发送消息
     *
     * @param appId    当前应用
     * @param userId   推送给的用户ID
     * @param code     推送编码
     * @param template 模板消息值
     * @param queries  查询参数，用户拼接推送的链接
     */
    boolean pushMessage(long appId, long userId, String code, String template, Map<String, Object> queries);

}
