/*
 * Exposes storage, lookup and evaluation of per-application rules written as Aviator boolean
 * expressions. Writes go through the rule service after app ownership checks, while reads go
 * through DataTemplate views. Execution loads a rule view, merges its stored arguments over the
 * caller's data, and evaluates the compiled expression against that map. Any evaluation failure is
 * logged and reported as false rather than thrown.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.Expression;
import com.prilelor.boxes.iface.model.entry.RuleEntry;
import com.prilelor.boxes.iface.model.view.RuleView;
import com.prilelor.boxes.iface.space.RuleIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Rule;
import com.prilelor.boxes.mould.nebula.service.IRuleService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.AviatorUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.graphql.aviator.AviatorFunction;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class RuleIFaceImpl implements RuleIFace {
    private static final Logger log = LoggerFactory.getLogger(RuleIFaceImpl.class);

    @Autowired
    private IRuleService ruleService;

    @Autowired
    private DataTemplate dataTemplate;

    @Override
    public boolean updateRule(long appId, RuleEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry),"参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getExpression()),"表达式缺失");

        LocalDateTime now = LocalDateTime.now();

        Rule rule = new Rule();
        $.copyProperties(entry, rule);
        rule.setAppId(appId);
        rule.setUpdateTime(now);
        rule.setArguments(JSONUtils.toJSON(entry.getArguments()));
        if($.val(rule.getId()) <= 0){
            rule.setCreateTime(now);
            rule.setUuid(IdWorker.getIdStr());
            rule.setCreateTime(now);
            rule.setSort(1);
            rule.setEnabled(EnableEnum.ENABLED.getValue());
        } else {
            // Prevents one application from overwriting another's rule by reusing its id.
            Rule exist = ruleService.getById(rule.getId());
            Preconditions.checkArgument(Objects.nonNull(exist) && Objects.equals(appId, exist.getAppId()), "无效的参数|应用权限");
        }
        return ruleService.saveOrUpdate(rule);
    }

    @Override
    public RuleView queryRuleViewById(long appId, long id) {
        return dataTemplate.getRuleView(appId, id);
    }

    @Override
    public List<RuleView> queryRuleViewByIds(long appId, List<Long> ids) {
        return dataTemplate.getRuleView(appId, ids);
    }

    @Override
    public boolean ruleExecute(long appId, long id, Map<String, Object> data) {
        RuleView ruleView = queryRuleViewById(appId, id);
        Preconditions.checkArgument(Objects.nonNull(ruleView), "无效的参数|应用权限");
        // Copies the caller's map so the putAll below does not alter it.
        Map<String, Object> arguments = Maps.newHashMap(data);
        if(MapUtils.isNotEmpty(ruleView.getArguments())){
            arguments.putAll(ruleView.getArguments());
        }
        return ruleExecute(ruleView.getExpression(), arguments);
    }

    @Override
    public boolean ruleExecute(String ruleExpression, Map<String, Object> context) {
        try {
            // Registers the custom functions before compiling so the expression can call them.
            AviatorEvaluator.importFunctions(AviatorFunction.class);
            Expression expression = AviatorUtils.compileExpression(ruleExpression);
            List<String> variable = expression.getVariableFullNames();
            log.debug("[ruleExecute] expression:{}, variableNames:{}, arguments:{}", ruleExpression, variable, context);
            return (Boolean) expression.execute(context);
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
        }
        return false;
    }

    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids),"参数错误");
        List<Rule> list = ruleService.listByIds(ids);
        ListUtils.emptyIfNull(list).stream()
                .filter(e -> appId == e.getAppId())
                .forEach(e -> {
                    e.setEnabled(enabled.getValue());
                    e.setUpdateTime(LocalDateTime.now());
        });
        return ruleService.updateBatchById(list);
    }
}
