/*
 * Manages expression rules per app: updateRule validates and saves a rule, the batch updaters flip
 * the enabled or state flag, and single and batch reads go through named dgsQueryIFace templates
 * that receive the app id with each lookup. ruleExecute loads a rule view by app and id, then
 * hands its expression, a copy of the caller's data and its declared arguments to
 * AviScriptExecutor. Paged listing runs a page query to pick rule ids, then reloads those ids as
 * views through the template.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.iface.model.entry.RuleEntry;
import com.prilelor.boxes.iface.model.query.RuleQuery;
import com.prilelor.boxes.iface.model.view.RuleView;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.iface.server.RuleIFace;
import com.prilelor.boxes.mould.entity.Rule;
import com.prilelor.boxes.mould.service.IRuleService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.UnModifyMap;
import com.spring.boxes.dollar.support.aviator.aviplus.AviScriptExecutor;
import com.spring.boxes.dollar.support.aviator.aviplus.AviVariable;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 表达式服务
 */
@Lazy
@Service
public class RuleIFaceImpl implements RuleIFace {

	private static final Logger log = LoggerFactory.getLogger(RuleIFaceImpl.class);

	@Autowired
	private IRuleService ruleService;
	@Autowired
	private DgsQueryIFace dgsQueryIFace;
	@Autowired
	private AviScriptExecutor aviScriptExecutor;


	@Override
	public boolean updateRule(long appId, RuleEntry entry) {
		Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(entry.getArguments()), "参数缺失");
		Preconditions.checkArgument(StringUtils.isNotBlank(entry.getExpression()), "表达式缺失");
		LocalDateTime now = LocalDateTime.now();
		Rule one = new Rule();
		BeanUtils.copyProperties(entry, one);
		// The caller's appId is always used; any appId in the entry is ignored.
		one.setAppId(appId);
		one.setUpdateTime(now);
		one.setArguments(JSONUtils.toJSON(entry.getArguments()));
		// An id that ValueUtils.val reduces to zero or less marks a new rule, which gets a
		// generated uuid, sort 1 and the enabled flag.
		if (ValueUtils.val(one.getId()) <= 0) {
			one.setCreateTime(now);
			one.setUuid(IdWorker.getIdStr());
			one.setCreateTime(now);
			one.setSort(1);
			one.setEnabled(EnableEnum.ENABLED.getValue());
		} else {
			// A positive id must name an existing rule, which only its own app may overwrite.
			Rule old = ruleService.getById(one.getId());
			Preconditions.checkArgument(Objects.nonNull(old) && Objects.equals(old.getAppId(), appId), "无效的参数|应用权限");
		}
		return ruleService.saveOrUpdate(one);
	}

	@Override
	public RuleView queryViewById(long appId, long id) {
		if (id <= 0) {
			return null;
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("appId", appId).put("id", id).build();
		String json = dgsQueryIFace.queryTemplate("getRuleById", immutableMap);
		return JSONUtils.fromJSON(json, RuleView.class);
	}

	@Override
	public List<RuleView> queryViewByIds(long appId, List<Long> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("appId", appId).put("ids", ids).build();
		String json = dgsQueryIFace.queryTemplate("getRuleByIds", immutableMap);
		List<RuleView> list = JSONUtils.fromJSON(json, List.class, RuleView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public Object ruleExecute(long appId, long id, Map<String, Object> data) {
		RuleView ruleView = queryViewById(appId, id);
		Preconditions.checkArgument(Objects.nonNull(ruleView), "无效的参数|应用权限");
		return aviScriptExecutor.execute(ruleView.getExpression(), Maps.newHashMap(data), ruleView.getArguments());
	}

	@Override
	public Object ruleExecute(String ruleExpression, Map<String, Object> context, List<AviVariable> variableList) {
		return aviScriptExecutor.execute(ruleExpression, context, variableList);
	}

	@Override
	public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Rule> list = ListUtils.emptyIfNull(ruleService.listByIds(ids)).stream().peek(e -> {
			e.setEnabled(enabled.getValue());
			e.setUpdateTime(LocalDateTime.now());
		}).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(list)) {
			return ruleService.updateBatchById(list);
		}
		return true;
	}

	@Override
	public boolean updateStateByIds(List<Long> ids, OnlineTypeEnum online) {
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Rule> list = ListUtils.emptyIfNull(ruleService.listByIds(ids)).stream().peek(e -> {
			e.setState(online.getValue());
			e.setUpdateTime(LocalDateTime.now());
		}).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(list)) {
			return ruleService.updateBatchById(list);
		}
		return true;
	}

	@Override
	public Pagination<RuleView> queryViewList(long appId, RuleQuery query, int page, int size) {
		LambdaQueryWrapper<Rule> wp = toQueryWrapper(appId, query);
		Pagination<Rule> pagination = ruleService.selectPagination(PaginationPlus.page(page, size), wp);
		List<Rule> queryList = PaginationPlus.items(pagination);
		List<Long> idList = MoreStream.toListWithDistinct(queryList, Rule::getId);
		return new Pagination<>(queryViewByIds(appId, idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
	}

	/**
	 * Always restricts to the given app and to enabled rules, then adds each optional filter only
	 * when the query holds non-blank text or a positive number, so a null query lists every
	 * enabled rule of the app. Name and introduce use like, which MyBatis-Plus matches as a
	 * substring. Rows sort by update time, then sort value, then id, all descending.
	 */
	private LambdaQueryWrapper<Rule> toQueryWrapper(long appId, RuleQuery query) {
		LambdaQueryWrapper<Rule> wp = Wrappers.lambdaQuery();
		wp.eq(Rule::getAppId, appId).eq(Rule::getEnabled, EnableEnum.ENABLED.getValue());
		if (Objects.nonNull(query)) {
			if (StringUtils.isNotBlank(query.getName())) {
				wp.like(Rule::getName, query.getName());
			}
			if (ValueUtils.val(query.getAppId()) > 0) {
				wp.eq(Rule::getAppId, query.getAppId());
			}
			if (ValueUtils.val(query.getUserId()) > 0) {
				wp.eq(Rule::getUserId, query.getUserId());
			}
			if (ValueUtils.val(query.getId()) > 0) {
				wp.eq(Rule::getId, query.getId());
			}
			if (ValueUtils.val(query.getState()) > 0) {
				wp.eq(Rule::getState, query.getState());
			}
			if (StringUtils.isNotBlank(query.getIntroduce())) {
				wp.like(Rule::getIntroduce, query.getIntroduce());
			}
		}
		wp.orderByDesc(Rule::getUpdateTime);
		wp.orderByDesc(Rule::getSort);
		wp.orderByDesc(Rule::getId);
		return wp;
	}
}
