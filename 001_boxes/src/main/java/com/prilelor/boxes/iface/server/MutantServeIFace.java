/*
 * Declares the same contract for mutant-serve records: save one entry, set the enable flag or the
 * online state on a list of ids, read views by one id or by an id list, and page through views
 * that match a query object.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.MutantServeEntry;
import com.prilelor.boxes.iface.model.query.MutantServeQuery;
import com.prilelor.boxes.iface.model.view.MutantServeView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface MutantServeIFace {

    boolean updateMutantServe(MutantServeEntry entry);

    boolean updateEnableByIds(List<Long> mutantServeIds, EnableEnum enableEnum);

    boolean updateStateByIds(List<Long> mutantServeIds, OnlineTypeEnum onlineTypeEnum);

    MutantServeView queryViewById(long mutantServeId);

    List<MutantServeView> queryViewByIds(List<Long> mutantServeIds);

    Pagination<MutantServeView> queryViewList(MutantServeQuery queryRequest, int pageNum, int pageSize);
}
