/*
 * Declares space-scoped rules: a save from RuleEntry, reads of RuleView by id or id list, a bulk
 * enable flag and two boolean-returning execute calls.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.RuleEntry;
import com.prilelor.boxes.iface.model.view.RuleView;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;
import java.util.Map;

public interface RuleIFace {
    boolean updateRule(long spaceId, RuleEntry ruleEntry);

    RuleView queryRuleViewById(long spaceId, long trueRuleId);

    List<RuleView> queryRuleViewByIds(long spaceId, List<Long> ruleIds);

    /**
     * One overload executes a stored rule by space and rule id, the other a DSL string directly.
     * Both take the same parameter map.
     */
    boolean ruleExecute(long spaceId, long ruleId, Map<String, Object> params);
    boolean ruleExecute(String ruleDsl, Map<String, Object> params);

    boolean updateEnableByIds(long spaceId, List<Long> ruleIds, EnableEnum enableEnum);
}
