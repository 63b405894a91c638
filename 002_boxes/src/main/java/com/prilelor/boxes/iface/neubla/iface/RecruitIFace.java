package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.RecruitEntry;
import com.prilelor.boxes.iface.model.query.RecruitInputQuery;
import com.prilelor.boxes.iface.model.query.RecruitQuery;
import com.prilelor.boxes.iface.neubla.model.view.RecruitInputView;
import com.prilelor.boxes.iface.neubla.model.view.RecruitView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * 公司招聘接口
 **/
public interface RecruitIFace {

    /**
     * 保存招聘信息
     */
    boolean updateRecruit(RecruitEntry recruit);

    /**
     * 申请招聘
     */
    long applyRecruit(long appId, long userId);

    /**
     * 根据ID查询完整视图
     */
    RecruitView queryFullView(long appId, long id, long userId);

    /**
     * 根据ID查询简洁视图
     */
    List<RecruitView> queryMiniView(long appId, List<Long> ids, long userId);

    /**
     * 根据ID批量更新审核状态
     */
    boolean updateAuditByIds(List<Long> ids, AuditStateEnum audit);

    /**
     * 根据ID批量更新启用状态
     */
    boolean updateEnableByIds(List<Long> ids, EnableEnum enabled);

    /**
     * 根据ID批量更新上下线状态
     */
    boolean updateOnlineByIds(List<Long> ids, YesOrNoEnum online);

    /**
     * 根条件查询招聘简洁视图列表
     *
     * @param query  查询条件
     * @param page   页码
     * @param size   每页条数
     */
    Pagination<RecruitView> queryMiniView(long appId, RecruitQuery query, long userId, int page, int size);

    /**
     * 根据ID查询投递记录视图
     */
    RecruitInputView queryInputView(long appId, long id, long userId);

    /**
     * 根据ID查询投递记录视图
     */
    List<RecruitInputView> queryInputView(long appId, List<Long> ids, long userId);

    /**
     * 根条件查询投递记录视图
     *
     * @param query  查询条件
     * @param page   页码
     * @param size   每页条数
     */
    Pagination<RecruitInputView> queryInputView(long appId, RecruitInputQuery query, long userId, int page, int size);
}
