package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.neubla.model.query.FeedbackQuery;
import com.prilelor.boxes.iface.neubla.model.view.FeedbackView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * @Description: 用户反馈接口
 *
 */
public interface FeedbackIFace {

    /**
     * 用户提交反馈
     *
     * @param appId 当前应用
     * @param entry ${FeedbackEntry#userId} 反馈用户ID
     *              ${FeedbackEntry#userAddr} 反映地址
     *              ${FeedbackEntry#describe} 反馈描述
     *              ${FeedbackEntry#type} 反馈类型
     */
    boolean createFeedback(long appId, FeedbackEntry entry);

    /**
     * 批量更新用户反馈是否可用标识
     *
     * @param ids    反馈ID
     * @param enable 可用标识
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 分页查询用户反馈列表
     *
     * @param appId    当前应用
     * @param query    查询条件
     * @param pageNo   当前页
     * @param pageSize 每页大小
     */
    Pagination<FeedbackView> queryViewList(long appId, FeedbackQuery query, int pageNo, int pageSize);

}
