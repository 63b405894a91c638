package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.ThrowDataEntry;
import com.prilelor.boxes.iface.neubla.model.entry.ThrowEntry;
import com.prilelor.boxes.iface.neubla.model.query.ThrowQuery;
import com.prilelor.boxes.iface.neubla.model.view.ThrowDataView;
import com.prilelor.boxes.iface.neubla.model.view.ThrowView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * @Description: 网络独白接口（留言 反馈 海外）
 *
 */
public interface ThrowIFace {

    /**
     * 新建网络独白
     * 
     * @param appId    应用ID
     * @param entry    新建独白实体
     */
    boolean updateThrow(long appId, ThrowEntry entry);
    
    /**
     * 新建独白的追加数据
     *
     * @param appId    应用ID
     * @param entry    新建追加实体
     */
    <T> boolean updateThrowData(long appId, ThrowDataEntry<T> entry);

    /**
     * 根据ID，更新网络独白身份
     *
     * @param appId    应用ID
     * @param throwIds 要处理的独白ID
     * @param state   当前状态
     */
    boolean updateThrowStateByIds(long appId, List<Long> throwIds, EnableEnum state);

    /**
     * 根据ID，更新网络独白的身份
     *
     * @param appId    应用ID
     * @param dataIds 要处理的独白追加ID列表
     * @param state  当前状态
     */
    boolean updateThrowDataStateByIds(long appId, List<Long> dataIds, EnableEnum state);

    /**
     * 根据ID查询独白
     *
     * @param appId    应用ID
     * @param throwId  独白ID
     */
    ThrowView queryThrowViewById(long appId, long throwId);

    /**
     * 根据ID查询扩展数据
     *
     * @param appId    应用ID
     * @param throwId  独白ID
     * @param dataClass 追加数据类型
     */
    <T> ThrowDataView<T> queryThrowViewById(long appId, long throwId, Class<T> dataClass);

    /**
     * 根据ID列表，批量查询独白
     *
     * @param appId    应用ID
     * @param throwIds  独白ID列表
     */
    List<ThrowView> queryThrowViewByIds(long appId, List<Long> throwIds);

    /**
     * 根据ID列表，批量查询扩展数据
     *
     * @param appId    应用ID
     * @param dataIds   扩展数据ID列表
     * @param dataClass 追加数据类型
     */
    <T> List<ThrowDataView<T>> queryThrowViewByIds(long appId, List<Long> dataIds, Class<T> dataClass);

    /**
     * 分页查询独白列表
     *
     * @param appId    应用ID
     * @param query    查询条件
     * @param page     当前页
     * @param size     页大小
     */
    Pagination<ThrowView> queryThrowViewList(long appId, ThrowQuery query, int page, int size);

    /**
     * 分页查询独白扩展数据列表
     *
     * @param appId    应用ID
     * @param throwId   独白ID
     * @param page     当前页
     * @param size     页大小
     * @param dataClass 追加数据类型
     */
    <T> Pagination<ThrowDataView<T>> queryThrowDataViewList(long appId, long throwId, int page, int size, Class<T> dataClass);

}
