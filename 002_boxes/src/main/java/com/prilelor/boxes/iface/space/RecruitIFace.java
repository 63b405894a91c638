/*
 * Declares recruit postings and the inputs made against them. updateRecruit saves a RecruitEntry,
 * applyRecruit returns a long, and three bulk calls set the audit, enable and online flags from
 * recruit ids. Reads of RecruitView and RecruitInputView take a spaceId and the viewing userId, in
 * single, id-list and paged forms.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.RecruitEntry;
import com.prilelor.boxes.iface.model.query.RecruitInputQuery;
import com.prilelor.boxes.iface.model.query.RecruitQuery;
import com.prilelor.boxes.iface.model.view.RecruitInputView;
import com.prilelor.boxes.iface.model.view.RecruitView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface RecruitIFace {
    boolean updateRecruit(RecruitEntry recruitEntry);

    /**
     * Returns a long rather than a boolean, and takes no user id, so the applying user is not
     * passed in by the caller.
     */
    long applyRecruit(long spaceId, long recruitId);

    RecruitView queryFullView(long spaceId, long applyId, long userId);

    List<RecruitView> queryMiniView(long spaceId, List<Long> applyIds, long userId);

    /**
     * The three flag setters take no spaceId, unlike every read in this interface.
     */
    boolean updateAuditByIds(List<Long> recruitIds, AuditStateEnum auditStateEnum);

    boolean updateEnableByIds(List<Long> recruitIds, EnableEnum enableEnum);

    boolean updateOnlineByIds(List<Long> recruitIds, YesOrNoEnum yesOrNoEnum);

    /**
     * In the paged overload the userId comes before pageNo and pageSize, so the trailing long and
     * two ints must be passed in that order.
     */
    Pagination<RecruitView> queryMiniView(long spaceId, RecruitQuery recruitQuery, long userId, int pageNo, int pageSize);

    RecruitInputView queryInputView(long spaceId, long inputId, long userId);

    List<RecruitInputView> queryInputView(long spaceId, List<Long> inputIds, long userId);

    Pagination<RecruitInputView> queryInputView(long spaceId, RecruitInputQuery recruitInputQuery, long userId, int pageNo, int pageSize);
}
