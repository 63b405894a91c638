/*
 * Declares operations on type records: save one entry, read views by one id or by a list of ids,
 * set the enable flag on many ids, and page through views.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.DgsTypeEntry;
import com.prilelor.boxes.iface.model.query.DgsTypeQuery;
import com.prilelor.boxes.iface.model.view.DgsTypeView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface DgsTypeIFace {

    boolean updateType(DgsTypeEntry entry);

    DgsTypeView queryViewById(long typeId);

    List<DgsTypeView> queryViewByIds(List<Long> typeIds);

    boolean updateEnableByIds(List<Long> typeIds, EnableEnum enableEnum);

    /**
     * The result page is chosen by pageNum and pageSize, applied over the filters carried in
     * queryRequest.
     */
    Pagination<DgsTypeView> queryViewList(DgsTypeQuery queryRequest, int pageNum, int pageSize);
}
