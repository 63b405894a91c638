/*
 * Declares feedback creation under a spaceId, an enable change by id list with no spaceId, and a
 * paged, filtered listing per space.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.model.query.FeedbackQuery;
import com.prilelor.boxes.iface.model.view.FeedbackView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface FeedbackIFace {

    boolean createFeedback(long spaceId, FeedbackEntry entry);

    boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

    Pagination<FeedbackView> queryViewList(long spaceId, FeedbackQuery query, int pageNum, int pageSize);

}
