package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.model.query.FirmQuery;
import com.prilelor.boxes.iface.neubla.model.view.FirmView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 公司接口
 **/
public interface FirmIFace {

    /**
     * 根据ID查询公司简洁视图
     */
    FirmView queryMiniView(long appId, long id, long userId);

    /**
     * 根据ID查询公司完整视图
     */
    FirmView queryFullView(long appId, long id, long userId);

    /**
     * 根据ID查询公司简洁视图
     */
    List<FirmView> queryMiniView(long appId, List<Long> ids, long userId);

    /**
     * 根据ID查询公司完整视图
     */
    List<FirmView> queryFullView(long appId, List<Long> ids, long userId);

    /**
     * 根条件查询公司简洁视图列表
     *
     * @param query  查询条件
     * @param page   页码
     * @param size   每页条数
     */
    Pagination<FirmView> queryMiniView(long appId, long userId, FirmQuery query, int page, int size);

    /**
     * 根条件查询公司完整视图列表
     *
     * @param query  查询条件
     * @param page   页码
     * @param size   每页条数
     */
    Pagination<FirmView> queryFullView(long appId, long userId, FirmQuery query, int page, int size);

    /**
     * 根据ID批量更新审核状态
     */
    boolean updateAuditByIds(List<Long> ids, AuditStateEnum audit);

    /**
     * 根据ID批量更新启用状态
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enabled);
}
