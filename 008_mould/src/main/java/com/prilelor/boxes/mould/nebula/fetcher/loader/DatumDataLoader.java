/*
 * Batch loader registered with DGS as datumDataLoader. It resolves every Datum id requested during
 * one GraphQL execution with a single listByIds query, run on contextAwarePoolExecutor. The result
 * is a map from id to Datum. Any id without a matching row is missing from it, and the DataLoader
 * answers null for that key.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Datum;
import com.prilelor.boxes.mould.nebula.service.IDatumService;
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
 * 数据加载
 */
@Lazy
@Service
@DgsDataLoader(name = "datumDataLoader")
public class DatumDataLoader implements MappedBatchLoaderWithContext<Long, Datum> {

	private static final Logger log = LoggerFactory.getLogger(DatumDataLoader.class);

	@Autowired
	private IDatumService datumService;

	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public CompletionStage<Map<Long, Datum>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
		return CompletableFuture.supplyAsync(() -> {
			// Only positive ids pass, so keys {10, 0, -3} query just [10]; a null key set is
			// treated as empty.
			List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(ids)) {
				// With no valid id there is nothing to fetch, so the database is skipped.
				return Maps.newHashMap();
			}
			List<Datum> list = datumService.listByIds(ids);
			return MoreStream.toMap(list, Datum::getId, Function.identity());
		}, contextAwarePoolExecutor);
	}
}
