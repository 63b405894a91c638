/*
 * Declares data records: a write per spaceId that may throw any exception, audit and enable
 * changes by id list with no spaceId, and full and mini views by one id or many. There is a paged
 * mini listing and a keyword lookup returning Strings.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.DatumEntry;
import com.prilelor.boxes.iface.model.query.DatumQuery;
import com.prilelor.boxes.iface.model.view.DatumView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface DatumIFace {

    boolean updateDatum(long spaceId, DatumEntry entry) throws Exception;

    boolean updateAuditByIds(List<Long> ids, AuditStateEnum auditState);

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * The single-id forms lead with userId, while the list forms put spaceId first and userId
     * last. Since these are longs, a swap compiles.
     */
    DatumView queryDatumFullView(long userId, long spaceId, long id);

    DatumView queryDatumMiniView(long userId, long spaceId, long id);

    List<DatumView> queryDatumFullView(long spaceId, List<Long> ids, long userId);

    List<DatumView> queryDatumMiniView(long spaceId, List<Long> ids, long userId);

    Pagination<DatumView> queryDatumMiniView(long userId, long spaceId, DatumQuery query, int pageNum, int pageSize);

    /**
     * The keyword lookup takes an int type rather than an enum, so any int compiles.
     */
    List<String> queryKeyword(long spaceId, String keyword, int type);

}
