/*
 * Treaty service contract: every method takes the app id first, so each save, detail load and
 * enable-state change applies to one application.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.TreatyView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.Collection;

/**
 * 协议接口
 */
public interface TreatyFacet {

    boolean updateTreaty(long appId, TreatyView entry);

    /**
     * 加载详情
     */
    TreatyView selectViewById(long appId, long id);

    /**
     * 根据ids修改状态
     */
    boolean updateEnableByIds(long appId, Collection<Long> ids, EnableEnum enabled);

}
