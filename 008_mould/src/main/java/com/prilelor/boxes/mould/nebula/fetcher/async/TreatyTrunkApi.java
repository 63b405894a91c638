/*
 * Serves Treaty records in CompletableFuture form: each method first runs its MyBatis-Plus query
 * through treatyService on the calling thread, then wraps the finished result in a future
 * completed on contextAwarePoolExecutor. Because the lookup happens before the future exists, a
 * query failure is thrown straight to the caller instead of being carried in the future. The
 * executor task only hands back a value already in memory. The map-returning variants key the rows
 * by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Treaty;
import com.prilelor.boxes.mould.nebula.service.ITreatyService;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TreatyTrunkApi {
	private static final Logger log = LoggerFactory.getLogger(TreatyTrunkApi.class);
	@Autowired
	private ITreatyService treatyService;
	/**
	 * In this class it is used only to complete the returned futures, never to run a query.
	 */
	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	/**
	 * A null id skips the query and yields a future of null; otherwise the future holds getById's
	 * result, which is null when no row matches.
	 */
	public CompletableFuture<Treaty> selectOneById(Long id) {
		Treaty one = Optional.ofNullable(id).map(x -> (treatyService.getById(id))).orElse(null);
		return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
	}

	public CompletableFuture<Collection<Treaty>> selectListByIds(Collection<Long> ids) {
		// Null or empty ids return a fresh empty list without touching the database.
		if (CollectionUtils.isEmpty(ids)) {
			return CompletableFuture.supplyAsync(() -> new ArrayList<>(), contextAwarePoolExecutor);
		}
		Collection<Treaty> list = treatyService.listByIds(ids);
		return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
	}

	/**
	 * Unlike selectListByIds, the ids go to listByIds with no emptiness check; only the returned
	 * rows are tested for being empty.
	 */
	public CompletableFuture<Map<Long, Treaty>> selectMapByIds(List<Long> ids) {
		Collection<Treaty> list = treatyService.listByIds(ids);
		if (CollectionUtils.isEmpty(list)) {
			return CompletableFuture.supplyAsync(() -> new HashMap<>(), contextAwarePoolExecutor);
		}
		// The merge function keeps the later row when two share an id, so rows A then B, both with
		// id 5, give {5: B}.
		Map<Long, Treaty> map = list.stream().collect(Collectors.toMap(Treaty::getId, Function.identity(), (k, v) -> v));
		return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
	}

	public CompletableFuture<Treaty> selectOneByUuid(String uuid) {
		QueryWrapper<Treaty> wp = new QueryWrapper<>();
		wp.lambda().eq(Treaty::getUuid, uuid);
		Treaty one = treatyService.getOne(wp);
		return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
	}

	public CompletableFuture<List<Treaty>> selectListByUuids(Collection<String> uuids) {
		QueryWrapper<Treaty> wp = new QueryWrapper<>();
		wp.lambda().in(Treaty::getUuid, uuids);
		List<Treaty> list = treatyService.list(wp);
		return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
	}

	public CompletableFuture<Map<String, Treaty>> selectMapByUuids(Collection<String> uuids) {
		QueryWrapper<Treaty> wp = new QueryWrapper<>();
		wp.lambda().in(Treaty::getUuid, uuids);
		List<Treaty> list = treatyService.list(wp);
		if (CollectionUtils.isEmpty(list)) {
			return CompletableFuture.supplyAsync(() -> new HashMap<>(), contextAwarePoolExecutor);
		}
		// Duplicate uuids resolve the same way, with the later row in list order winning.
		Map<String, Treaty> map = list.stream().collect(Collectors.toMap(Treaty::getUuid, Function.identity(), (k, v) -> v));
		return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
	}

	/**
	 * The caller's wrapper is passed to list unchanged, so all filtering and ordering come from
	 * wp.
	 */
	public CompletableFuture<List<Treaty>> selectListByWrapper(QueryWrapper<Treaty> wp) throws Exception {
		List<Treaty> list = treatyService.list(wp);
		return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
	}
}
