/*
 * Declares space-scoped treaty records, saved directly from a TreatyView rather than an entry
 * type, read by id or id list, and flagged in bulk for enable.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.TreatyView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;

public interface TreatyFace {

    boolean updateTreaty(long spaceId, TreatyView treatyView);

    TreatyView queryViewById(long spaceId, long treatyId);

    List<TreatyView> queryViewByIds(long spaceId, List<Long> treatyIds);

    boolean updateEnableByIds(long spaceId, List<Long> treatyIds, EnableEnum enableEnum);
}
