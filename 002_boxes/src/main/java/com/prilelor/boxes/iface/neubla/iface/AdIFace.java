package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.AdEntityEntry;
import com.prilelor.boxes.iface.neubla.model.entry.AdPlaceEntry;
import com.prilelor.boxes.iface.neubla.model.query.AdPlaceQuery;
import com.prilelor.boxes.iface.neubla.model.view.AdEntityView;
import com.prilelor.boxes.iface.neubla.model.view.AdPlaceView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;
import java.util.Map;

/**
 * @Description: 广告接口
 *
 */
public interface AdIFace {

    /**
     * 新建快捷广告
     *
     * @param appId  当前应用
     * @param entry  广告实体
     */
    boolean updateAdPlace(long appId, AdPlaceEntry entry);

    /**
     * 新建广告实体
     *
     * @param appId  当前应用
     * @param entry  广告实体
     */
    boolean updateAdEntity(long appId, AdEntityEntry entry);

    /**
     * 批量更新快捷广告的图片是否可用
     *
     * @param appId   当前应用
     * @param ids     更新的ID列表
     * @param online  是否上线标识
     */
    boolean updateAdPlaceOnlineByIds(long appId, List<Long> ids, YesOrNoEnum online);

    /**
     * 批量更新广告实体的审核状态
     *
     * @param appId   当前应用
     * @param ids     更新的ID列表
     * @param auditState 审核状态
     */
    boolean updateAdEntityAuditByIds(long appId, List<Long> ids, AuditStateEnum auditState);

    /**
     * 批量更新广告实体的图片是否可用
     *
     * @param appId   当前应用
     * @param ids     更新的ID列表
     * @param online  是否可用标识
     */
    boolean updateAdEntityOnlineByIds(long appId, List<Long> ids, YesOrNoEnum online);

    /**
     * 根据ID查询快捷广告
     *
     * @param appId  当前应用
     * @param id     查询的ID
     */
    AdPlaceView queryPlaceViewById(long appId, long id);

    /**
     * 根据ID查询快捷广告
     *
     * @param appId  当前应用
     * @param ids    查询的ID列表
     */
    List<AdPlaceView> queryPlaceViewByIds(long appId, List<Long> ids);

    /**
     * 根据ID查询广告实体
     *
     * @param appId  当前应用
     * @param id     查询的ID
     */
    AdEntityView queryEntityViewById(long appId, long id);

    /**
     * 根据ID查询广告实体
     *
     * @param appId  当前应用
     * @param ids    查询的ID列表
     */
    List<AdEntityView> queryEntityViewByIds(long appId, List<Long> ids);

    /**
     * 分页查询快捷广告列表
     *
     * @param appId     当前应用
     * @param query     查询条件
     * @param pageNo    当前页
     * @param pageSize  每页大小
     */
    Pagination<AdPlaceView> queryPlaceViewList(long appId, AdPlaceQuery query, int pageNo, int pageSize);

    /**
     * 查询需要展示的快捷广告
     *
     * @param appId     当前商户
     * @param code      快捷广告编码
     * @param queries    查询链接中的参数
     */
    AdPlaceView queryDisplayPlaceView(long appId, long code, Map<String, Object> queries);

    /**
     * 批量更新快捷广告的有效性
     *
     * @param ids     ID列表
     * @param enable  有效标识
     */
    boolean updateAdPlaceEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 批量更新广告实体的有效性
     *
     * @param ids     ID列表
     * @param enable  有效标识
     */
    boolean updateAdEntityEnableByIds(List<Long> ids, EnableEnum enable);

}
