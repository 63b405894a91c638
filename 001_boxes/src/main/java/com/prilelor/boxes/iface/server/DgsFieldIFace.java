/*
 * Declares operations on field records: save one entry or a list of entries, read views by id or
 * by id list, group views under their owning entity id, and set the enable flag on many ids at
 * once.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.DgsFieldEntry;
import com.prilelor.boxes.iface.model.view.DgsFieldView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;
import java.util.Map;

public interface DgsFieldIFace {

    boolean updateField(DgsFieldEntry entry);

    boolean updateFields(List<DgsFieldEntry> entryList);

    DgsFieldView queryViewById(long fieldId);

    List<DgsFieldView> queryViewByIds(List<Long> fieldIds);

    Map<Long, List<DgsFieldView>> queryViewByEntityIds(List<Long> entityIds);

    boolean updateEnableByIds(List<Long> fieldIds, EnableEnum enableEnum);
}
