/*
 * Declares feedback creation from a FeedbackEntry and paged listing of FeedbackView results
 * filtered by a FeedbackQuery with page and size.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.neubla.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.neubla.model.query.FeedbackQuery;
import com.prilelor.boxes.iface.neubla.model.view.FeedbackView;

/** 反馈相关接口 **/
public interface FeedbackIFacet {

    boolean createFeedback(FeedbackEntry entry) throws Exception;

    Pagination<FeedbackView> selectMiniViewList(FeedbackQuery query, int page, int size) throws Exception;
}
