/*
 * Batch loader registered with DGS as adPlaceEntityListDataLoader. It maps each requested ad place
 * id to the list of enabled ads placed there. One query per batch covers all place ids, and it
 * runs on contextAwarePoolExecutor. Rows are grouped by their placeId. A place with no enabled ads
 * gets no entry in the map, so the DataLoader gives null for it rather than an empty list.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.AdEntity;
import com.prilelor.boxes.mould.nebula.service.IAdEntityService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 根据广告位ID查出广告
 */
@Lazy
@Service
@DgsDataLoader(name = "adPlaceEntityListDataLoader")
public class AdPlaceEntityListDataLoader implements MappedBatchLoaderWithContext<Long, List<AdEntity>> {

	private static final Logger log = LoggerFactory.getLogger(AdPlaceEntityListDataLoader.class);

	@Autowired
	private IAdEntityService adEntityService;

	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public CompletionStage<Map<Long, List<AdEntity>>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
		return CompletableFuture.supplyAsync(() -> {
			// Only positive place ids are kept, and a null key set is read as empty.
			List<Long> placeIds = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(placeIds)) {
				return Maps.newHashMap();
			}
			// Only ads whose enabled column equals EnableEnum.ENABLED's value are returned;
			// disabled ads never appear in any group.
			LambdaQueryWrapper<AdEntity> wp = Wrappers.<AdEntity>lambdaQuery().eq(AdEntity::getEnabled, EnableEnum.ENABLED.getValue());
			// This condition is combined with the enabled check, so a row must pass both.
			wp.in(AdEntity::getPlaceId, placeIds);
			List<AdEntity> list = adEntityService.list(wp);
			// Grouping keys each list by the ad's own placeId: keys {7, 9}, with ads a and b both
			// on place 7, give {7: [a, b]} and no entry for 9.
			return ListUtils.emptyIfNull(list).stream().collect(Collectors.groupingBy(AdEntity::getPlaceId));
		}, contextAwarePoolExecutor);
	}
}
