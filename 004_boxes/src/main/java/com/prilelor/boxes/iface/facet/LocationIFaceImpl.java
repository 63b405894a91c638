/*
 * Serves location lookups in two ways: table queries built with MyBatis-Plus lambda wrappers
 * against locationService, and id or parent-id lookups that send a named template with a one-key
 * parameter map to dgsQueryIFace and parse the returned JSON into LocationView objects. Table rows
 * go through toLocationViews, which copies each Location into a new view. Template results are
 * already views, so they only have null elements dropped. Nation results can be reshaped with
 * TreeFunction.tree.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.iface.server.LocationIFace;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.service.ILocationService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.TreeFunction;
import com.spring.boxes.dollar.support.UnModifyMap;
import com.spring.boxes.dollar.term.LocationView;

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
 * 地址
 */
@Lazy
@Service
public class LocationIFaceImpl implements LocationIFace {

	private static final Logger log = LoggerFactory.getLogger(LocationIFaceImpl.class);

	@Autowired
	private DgsQueryIFace dgsQueryIFace;
	@Autowired
	private ILocationService locationService;


	@Override
	public List<String> queryFirstCharList() {
		List<String> list = Lists.newArrayList();
		for (int i = 65; i <= 90; i++) {
			list.add(Character.toString((char)i));
		}
		return list;
	}

	@Override
	public List<LocationView> queryChinaHottestCity(String i18n) {
		List<String> name = Lists.newArrayList("北京", "上海", "广州", "深圳", "杭州", "重庆", "武汉", "西安", "天津", "厦门", "郑州", "长沙");
		LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
		wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue()).eq(Location::getI18n, i18n);
		wp.in(Location::getName, name);
		List<Location> list = locationService.list(wp);
		return toLocationViews(list);
	}

	@Override
	public LocationView queryViewById(long id) {
		if (id <= 0) {
			return null;
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("id", id).build();
		String json = dgsQueryIFace.queryTemplate("getLocationListById", immutableMap);
		return JSONUtils.fromJSON(json, LocationView.class);
	}

	@Override
	public List<LocationView> queryViewByIds(List<Long> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("ids", ids).build();
		String json = dgsQueryIFace.queryTemplate("getLocationListByIds", immutableMap);
		List<LocationView> list = JSONUtils.fromJSON(json, List.class, LocationView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<LocationView> queryChildListByParentId(long parentId) {
		if (parentId <= 0) {
			return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("parentId", parentId).build();
		String json = dgsQueryIFace.queryTemplate("getLocationListByParentId", immutableMap);
		List<LocationView> list = JSONUtils.fromJSON(json, List.class, LocationView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<LocationView> queryChildListByParentIds(List<Long> parentIds) {
		if (CollectionUtils.isEmpty(parentIds)) {
			return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("parentIds", parentIds).build();
		String json = dgsQueryIFace.queryTemplate("getLocationListByParentIds", immutableMap);
		List<LocationView> list = JSONUtils.fromJSON(json, List.class, LocationView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<LocationView> queryChildTreeByParentId(long parentId) {
		if (parentId <= 0) {
			return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("parentId", parentId).build();
		String json = dgsQueryIFace.queryTemplate("getLocationTreeByParentId", immutableMap);
		List<LocationView> list = JSONUtils.fromJSON(json, List.class, LocationView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<LocationView> queryChildTreeByParentIds(List<Long> parentIds) {
		if (CollectionUtils.isEmpty(parentIds)) {
			return Lists.newArrayList();
		}
		Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("parentIds", parentIds).build();
		String json = dgsQueryIFace.queryTemplate("getLocationTreeByParentIds", immutableMap);
		List<LocationView> list = JSONUtils.fromJSON(json, List.class, LocationView.class);
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<LocationView> queryViewListByNation(String nation, String i18n) {
		LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
		wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue()).eq(Location::getNation, nation).eq(Location::getI18n, i18n);
		List<Location> list = locationService.list(wp);
		return toLocationViews(list);
	}

	@Override
	public List<LocationView> queryViewTreeByNation(String nation, String i18n) {
		List<LocationView> list = queryViewListByNation(nation, i18n);
		return TreeFunction.tree(list);
	}

	@Override
	public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Location> list = ListUtils.emptyIfNull(locationService.listByIds(ids)).stream().peek(e -> {
			e.setEnabled(enabled.getValue());
			e.setUpdateTime(LocalDateTime.now());
		}).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(list)) {
			return locationService.updateBatchById(list);
		}
		return true;
	}

	@Override
	public List<LocationView> queryHottestList(String nation, String i18n) {
		LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
		wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue()).eq(Location::getNation, nation).eq(Location::getI18n, i18n);
		List<Location> list = locationService.list(wp);
		return toLocationViews(list);
	}

	/**
	 * Wraps the entity in a one-element list to reuse toLocationViews, then takes the first
	 * element with MoreStream.getFirst.
	 */
	public LocationView toLocationView(Location one) {
		return MoreStream.getFirst(toLocationViews(Lists.newArrayList(one)));
	}

	/**
	 * Null input yields an empty list; each entity becomes a new LocationView filled by
	 * $.copyProperties, in input order.
	 */
	public List<LocationView> toLocationViews(List<Location> list) {
		return ListUtils.emptyIfNull(list).stream().map(x -> {
			LocationView view = new LocationView();
			$.copyProperties(x, view);
			return view;
		}).collect(Collectors.toList());
	}
}
