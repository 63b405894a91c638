/*
 * Declares operations on places and entities. Most of them are scoped by a long spaceId: writes of
 * one entry, flag changes over an id list, lookups by one id or many, a paged place listing and a
 * display lookup. Of the thirteen methods, only the two enable setters take no spaceId, so their
 * reach is set by the id list alone. Every write returns a boolean rather than the changed rows.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.AdEntityEntry;
import com.prilelor.boxes.iface.model.entry.AdPlaceEntry;
import com.prilelor.boxes.iface.model.query.AdPlaceQuery;
import com.prilelor.boxes.iface.model.view.AdEntityView;
import com.prilelor.boxes.iface.model.view.AdPlaceView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;
import java.util.Map;

public interface AdIFace {

    boolean updateAdPlace(long spaceId, AdPlaceEntry entry);

    boolean updateAdEntity(long spaceId, AdEntityEntry entry);

    /**
     * Online and audit flags are set through YesOrNoEnum and AuditStateEnum, so callers cannot
     * pass a raw code.
     */
    boolean updateAdPlaceOnlineByIds(long spaceId, List<Long> ids, YesOrNoEnum online);

    boolean updateAdEntityAuditByIds(long spaceId, List<Long> ids, AuditStateEnum audit);

    boolean updateAdEntityOnlineByIds(long spaceId, List<Long> ids, YesOrNoEnum online);

    AdPlaceView queryPlaceViewById(long spaceId, long id);

    List<AdPlaceView> queryPlaceViewByIds(long spaceId, List<Long> ids);

    AdEntityView queryEntityViewById(long spaceId, long id);

    List<AdEntityView> queryEntityViewByIds(long spaceId, List<Long> ids);

    /**
     * The filters come from an AdPlaceQuery, and pageNum and pageSize shape the returned
     * Pagination.
     */
    Pagination<AdPlaceView> queryPlaceViewList(long spaceId, AdPlaceQuery query, int pageNum, int pageSize);

    /**
     * Unlike the lookups above, this one leads with userId and takes a String-to-Object field map,
     * and it returns one place view, not a page.
     */
    AdPlaceView queryDisplayPlaceView(long userId, long spaceId, Map<String, Object> fieldMap);

    boolean updateAdPlaceEnableByIds(List<Long> ids, EnableEnum enable);

    boolean updateAdEntityEnableByIds(List<Long> ids, EnableEnum enable);

}
