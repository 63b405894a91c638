package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.view.TreatyView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;

/**
 * @Description: 协议服务
 *
 */
public interface TreatyFace {

    /**
     * 保存（新建或修改）协议数据
     *
     * @param appId   当前应用
     * @param view    需要保存或更新的信息
     */
    boolean updateTreaty(long appId, TreatyView view);

    /**
     * 根据ID查询协议数据
     *
     * @param appId   当前应用
     * @param id      要查询的ID
     */
    TreatyView queryViewById(long appId, long id);

    /**
     * 根据ID列表查询协议数据
     *
     * @param appId   当前应用
     * @param ids     要查询的ID列表
     */
    List<TreatyView> queryViewByIds(long appId, List<Long> ids);

    /**
     * 批量更新协议可用
     *
     * @param appId    当前应用
     * @param ids      要变更可用的ID列表
     * @param enable   可用状态
     */
    boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enable);

}
