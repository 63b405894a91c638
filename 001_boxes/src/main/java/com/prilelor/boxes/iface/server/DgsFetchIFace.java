/*
 * Declares operations on fetch records: save one entry, read views by one id or by a list of ids,
 * and set the enable flag on many ids in one call.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.DgsFetchEntry;
import com.prilelor.boxes.iface.model.view.DgsFetchView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;

public interface DgsFetchIFace {

    boolean updateFetch(DgsFetchEntry entry);

    DgsFetchView queryViewById(long fetchId);

    List<DgsFetchView> queryViewByIds(List<Long> fetchIds);

    boolean updateEnableByIds(List<Long> fetchIds, EnableEnum enable);
}
