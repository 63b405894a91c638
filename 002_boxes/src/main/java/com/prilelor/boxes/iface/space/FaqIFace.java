/*
 * Declares FAQ lookups per long tenant, filtered by a list of Integer types: a flat list, a map
 * grouped by type and a paged list, plus an enable change.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.FaqView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;
import java.util.Map;

public interface FaqIFace {

    List<FaqView> queryFaqList(long tenant, List<Integer> types);

    /**
     * The result has the same content as queryFaqList, keyed by the Integer type.
     */
    Map<Integer, List<FaqView>> queryFaqMap(long tenant, List<Integer> types);

    Pagination<FaqView> queryFaqList(long tenant, List<Integer> types, int pageNum, int pageSize);

    /**
     * Only the rows of the tenant among the ids change.
     */
    boolean updateEnableByIds(long tenant, List<Long> ids, EnableEnum enable);

}
