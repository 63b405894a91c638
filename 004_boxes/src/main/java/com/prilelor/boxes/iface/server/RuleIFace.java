/*
 * Declares rule operations: saving a RuleEntry and reading RuleViews within an application,
 * executing a rule, paging through rules with a RuleQuery, and switching the enable flag or online
 * state by ids.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.RuleEntry;
import com.prilelor.boxes.iface.model.query.RuleQuery;
import com.prilelor.boxes.iface.model.view.RuleView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.aviator.aviplus.AviVariable;

import java.util.List;
import java.util.Map;

/*
 * 规则
 */
public interface RuleIFace {

  boolean updateRule(final long appId, final RuleEntry entry);

  RuleView queryViewById(final long appId, final long id);

  List<RuleView> queryViewByIds(final long appId, final List<Long> ids);

  /**
   * Returns an untyped Object, so callers must cast to whatever the rule yields.
   */
  Object ruleExecute(long appId, long id, Map<String, Object> execParams);

  /**
   * This overload picks the rule by name instead of by application and id, and passes a list of
   * AviVariable outputs alongside the input map.
   */
  Object ruleExecute(String name, Map<String,Object> input, List<AviVariable> outputs);

  boolean updateEnableByIds(final List<Long> ids, final EnableEnum enable);

  boolean updateStateByIds(final List<Long> ids, final OnlineTypeEnum state);

  Pagination<RuleView> queryViewList(final long appId, final RuleQuery ruleQuery,
                                        final int pageNum, final int pageSize);

}
