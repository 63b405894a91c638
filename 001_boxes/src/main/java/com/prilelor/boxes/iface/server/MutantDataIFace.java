/*
 * Declares operations on mutant-data records: save one entry, read views by one id or by a list of
 * ids, and page through views that match a query object. The enable flag and the online state are
 * set through two separate calls, and each call takes a list of ids.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.MutantDataEntry;
import com.prilelor.boxes.iface.model.query.MutantDataQuery;
import com.prilelor.boxes.iface.model.view.MutantDataView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface MutantDataIFace {

    boolean updateMutantData(MutantDataEntry entry);

    boolean updateEnableByIds(List<Long> mutantDataIds, EnableEnum enableEnum);

    boolean updateStateByIds(List<Long> mutantDataIds, OnlineTypeEnum onlineTypeEnum);

    MutantDataView queryViewById(long mutantDataId);

    List<MutantDataView> queryViewByIds(List<Long> mutantDataIds);

    Pagination<MutantDataView> queryViewList(MutantDataQuery queryRequest, int pageNum, int pageSize);
}
