/*
 * Declares templet records: a space-scoped save from TempletEntry, reads of TempletView by id, id
 * list or paged TempletQuery, and bulk enable and online flags.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.TempletEntry;
import com.prilelor.boxes.iface.model.query.TempletQuery;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface TempletIFace {
    boolean updateTemplet(long spaceId, TempletEntry templetEntry);

    /**
     * The two flag setters take no spaceId, unlike the save and the reads.
     */
    boolean updateEnableByIds(List<Long> templetIds, EnableEnum enableEnum);

    boolean updateOnlineByIds(List<Long> templetIds, YesOrNoEnum yesOrNoEnum);

    TempletView queryTempletViewById(long spaceId, long templetId);

    List<TempletView> queryTempletViewByIds(long spaceId, List<Long> templetIds);

    Pagination<TempletView> queryTempletViewList(long spaceId, TempletQuery templetQuery, int pageNo, int pageSize);
}
