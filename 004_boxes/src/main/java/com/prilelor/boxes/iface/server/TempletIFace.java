/*
 * Declares template operations: saving a TempletEntry under an application, switching the enable
 * flag or online state for a list of ids, and reading TempletViews by id, by ids or as a page from
 * a TempletQuery. The two switch methods take no application id, while all the others do.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.TempletEntry;
import com.prilelor.boxes.iface.model.query.TempletQuery;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/*
 * 模板
 */
public interface TempletIFace {

  /*
   * 模板
   */
  boolean updateTemplet(final long appId, final TempletEntry entry);

  boolean updateEnableByIds(final List<Long> ids, final EnableEnum enable);

  boolean updateStateByIds(final List<Long> ids, final OnlineTypeEnum state);

  TempletView queryTempletViewById(final long appId, final long id);

  List<TempletView> queryTempletViewByIds(final long appId, final List<Long> ids);

  Pagination<TempletView> queryTempletViewList(final long appId, final TempletQuery query,
                                               final int pageNum, final int pageSize);
}
