/*
 * Service contract for an application's ad places and ad entities. Every method takes the app id
 * first. Writes report success as a boolean, and bulk state changes apply one enable, online or
 * audit value to a list of ids. Reads return one view by id, a list of views by ids, or a page of
 * place views.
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

public interface AdIFacet {
    boolean updateAdPlace(long appId, AdPlaceEntry entry);

    boolean updateAdEntity(long appId, AdEntityEntry entry);

    boolean updateAdPlaceEnableByIds(long appId, List<Long> ids, EnableEnum enabled);

    boolean updateAdPlaceOnlineByIds(long appId, List<Long> ids, YesOrNoEnum online);

    boolean updateAdEntityAuditByIds(long appId, List<Long> ids, AuditStateEnum auditState);

    boolean updateAdEntityOnlineByIds(long appId, List<Long> ids, YesOrNoEnum online);

    boolean updateAdEntityEnableByIds(long appId, List<Long> ids, EnableEnum enabled);

    AdPlaceView queryPlaceViewById(long appId, long id);

    List<AdPlaceView> queryPlaceViewByIds(long appId, List<Long> ids);

    AdEntityView queryEntityViewById(long appId, long id);

    List<AdEntityView> queryEntityViewByIds(long appId, List<Long> ids);

    /**
     * The page number and size are passed apart from the filter object and give back a Pagination
     * of place views.
     */
    Pagination<AdPlaceView> queryPlaceViewList(long appId, AdPlaceQuery query, int pageNo, int pageSize);

    /**
     * Takes an id and a map of string-keyed parameters of any type, and returns a single place
     * view.
     */
    AdPlaceView queryDisplayPlaceView(long appId, long id, Map<String, Object> params);
}
