/*
 * Declares firm reads in mini and full views, each in single-id, id-list and paged forms, plus
 * audit and enable changes by id list that take no spaceId.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.query.FirmQuery;
import com.prilelor.boxes.iface.model.view.FirmView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface FirmIFace {

    FirmView queryMiniView(long userId, long spaceId, long id);

    FirmView queryFullView(long userId, long spaceId, long id);

    /**
     * The list forms put spaceId first and userId last, while the single-id and paged forms lead
     * with userId. Because these are all longs, a swap compiles.
     */
    List<FirmView> queryMiniView(long spaceId, List<Long> ids, long userId);

    List<FirmView> queryFullView(long spaceId, List<Long> ids, long userId);

    Pagination<FirmView> queryMiniView(long userId, long spaceId, FirmQuery query, int pageNum, int pageSize);

    Pagination<FirmView> queryFullView(long userId, long spaceId, FirmQuery query, int pageNum, int pageSize);

    boolean updateAuditByIds(List<Long> ids, AuditStateEnum auditState);

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
