/*
 * Batch loader registered with DGS as categoryNameDataLoader. It loads whole categories by id in
 * one listByIds call on contextAwarePoolExecutor, then keeps only each one's name. Fields that
 * need just the label can use it instead of categoryDataLoader. An id with no matching category
 * has no entry, so the DataLoader returns null for it.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.prilelor.boxes.mould.nebula.service.ICategoryService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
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
 * 分类名称加载
 */
@Lazy
@Service
@DgsDataLoader(name = "categoryNameDataLoader")
public class CategoryNameDataLoader implements MappedBatchLoaderWithContext<Long, String> {

	private static final Logger log = LoggerFactory.getLogger(CategoryNameDataLoader.class);

	@Autowired
	private ICategoryService categoryService;

	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public CompletionStage<Map<Long, String>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
		return CompletableFuture.supplyAsync(() -> {
			// Only positive ids are looked up, and a null key set is read as empty.
			List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(ids)) {
				return Maps.newHashMap();
			}
			List<Category> list = categoryService.listByIds(ids);
			// Each value is reduced to the category's name, so {4: Category(name "x")} becomes {4:
			// "x"}.
			return MoreStream.toMap(list, Category::getId, Category::getName);
		}, contextAwarePoolExecutor);
	}
}
