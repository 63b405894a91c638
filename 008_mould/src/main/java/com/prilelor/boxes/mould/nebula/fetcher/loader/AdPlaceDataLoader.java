/*
 * Batch loader registered with DGS as adPlaceDataLoader. It collects the ad place ids requested
 * during one GraphQL execution and fetches them in one listByIds call on contextAwarePoolExecutor.
 * The result is a map from id to AdPlace. Ids that match no row are left out of the map, which
 * makes the DataLoader answer null for them.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.AdPlace;
import com.prilelor.boxes.mould.nebula.service.IAdPlaceService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 广告位加载
 */
@Lazy
@Service
@DgsDataLoader(name = "adPlaceDataLoader")
public class AdPlaceDataLoader implements MappedBatchLoaderWithContext<Long, AdPlace> {

	private static final Logger log = LoggerFactory.getLogger(AdPlaceDataLoader.class);

	@Autowired
	private IAdPlaceService adPlaceService;
	
	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public CompletionStage<Map<Long, AdPlace>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
		return CompletableFuture.supplyAsync(() -> {
			// Zero and negative ids are dropped before querying, so keys {12, 0} query only [12];
			// a null key set behaves like an empty one.
			List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(ids)) {
				// The early return avoids an IN query with an empty list, and all requested keys
				// then resolve to null.
				return Maps.newHashMap();
			}
			List<AdPlace> list = adPlaceService.listByIds(ids);
			return MoreStream.toMap(list, AdPlace::getId, Function.identity());
		}, contextAwarePoolExecutor);
	}
}
