package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.DatumEntry;
import com.prilelor.boxes.iface.neubla.model.query.DatumQuery;
import com.prilelor.boxes.iface.neubla.model.view.DatumView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * The single-id overloads take (appId, userId, id), while the id-list overloads take (appId, ids,
 * userId). userId and id are both long, so swapping them still compiles. Full and Mini name the
 * richer and the reduced detail views. updateAuditByIds and updateEnableByIds take no appId.
 * updateDatum declares a checked Exception that callers must handle.
 */
public interface DatumIFace {

    /**
     * 新增/修改
     *
     * @param appId
     * @param entry
     * @return
     */
    boolean updateDatum(long appId, DatumEntry entry) throws Exception;

    /**
     * 更新状态
     *
     * @param datumIds
     * @param audit
     * @return
     */
    boolean updateAuditByIds(List<Long> datumIds, AuditStateEnum audit);

    /**
     * 更新状态
     *
     * @param datumIds
     * @param enabled
     * @return
     */
    boolean updateEnableByIds(List<Long> datumIds, EnableEnum enabled);

    /**
     * 获取完整详情
     *
     * @param appId
     * @param userId
     * @param id
     * @return
     */
    DatumView queryDatumFullView(long appId, long userId, long id);

    /**
     * 获取部分详情
     *
     * @param appId
     * @param userId
     * @param id
     * @return
     */
    DatumView queryDatumMiniView(long appId, long userId, long id);

    /**
     * 获取完整详情
     *
     * @param appId
     * @param userId
     * @param ids
     * @return
     */
    List<DatumView> queryDatumFullView(long appId, List<Long> ids, long userId);

    /**
     * 获取部分详情
     *
     * @param appId
     * @param userId
     * @param ids
     * @return
     */
    List<DatumView> queryDatumMiniView(long appId, List<Long> ids, long userId);

    /**
     * 分页查询
     *
     * @param appId
     * @param userId
     * @param query
     * @param page
     * @param size
     * @return
     */
    Pagination<DatumView> queryDatumMiniView(long appId, long userId, DatumQuery query, int page, int size);

    /**
     * 关键词搜索
     *
     * @param appId
     * @param prefix
     * @param limit
     * @return
     */
    List<String> queryKeyword(long appId, String prefix, int limit);
}
