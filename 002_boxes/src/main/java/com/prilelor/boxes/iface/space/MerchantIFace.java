/*
 * Declares merchant writes and reads scoped by spaceId: a write of one entry, lookups by one id or
 * many, a sale flag set by id list, and a paged listing. The enable change takes no spaceId.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.MerchantEntry;
import com.prilelor.boxes.iface.model.query.MerchantQuery;
import com.prilelor.boxes.iface.model.view.MerchantView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface MerchantIFace {

    boolean updateMerchant(long spaceId, MerchantEntry entry);

    MerchantView queryViewById(long spaceId, long id);

    List<MerchantView> queryViewByIds(long spaceId, List<Long> ids);

    boolean updateSaleByIds(long spaceId, List<Long> ids, YesOrNoEnum sale);

    Pagination<MerchantView> queryViewList(long spaceId, MerchantQuery query, int pageNum, int pageSize);

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
