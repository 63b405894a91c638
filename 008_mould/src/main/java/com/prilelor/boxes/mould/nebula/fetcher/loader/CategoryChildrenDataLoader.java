/*
 * Batch loader registered with DGS as categoryChildrenDataLoader. It takes parent category ids and
 * returns, for each one, its enabled child categories. All parents in the batch are covered by one
 * query run on contextAwarePoolExecutor. A parent with no enabled children is missing from the
 * map, so the DataLoader yields null for it, not an empty list.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.prilelor.boxes.mould.nebula.service.ICategoryService;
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
 * 分类数据加载(根据父子级关系加载)
 */
@Lazy
@Service
@DgsDataLoader(name = "categoryChildrenDataLoader")
public class CategoryChildrenDataLoader implements MappedBatchLoaderWithContext<Long, List<Category>> {

	private static final Logger log = LoggerFactory.getLogger(CategoryChildrenDataLoader.class);

	@Autowired
	private ICategoryService categoryService;

	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public CompletionStage<Map<Long, List<Category>>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
		return CompletableFuture.supplyAsync(() -> {
			// Only positive parent ids are used, and a null key set counts as empty.
			List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(ids)) {
				return Maps.newHashMap();
			}
			// Disabled children are excluded by requiring the enabled column to equal
			// EnableEnum.ENABLED's value.
			LambdaQueryWrapper<Category> wp = Wrappers.<Category>lambdaQuery().eq(Category::getEnabled, EnableEnum.ENABLED.getValue());
			wp.in(Category::getParentId, ids);
			List<Category> list = categoryService.list(wp);
			// Children are grouped under their parentId: keys {1, 2}, where categories c and d
			// have parent 1, give {1: [c, d]} and no entry for 2.
			return ListUtils.emptyIfNull(list).stream().collect(Collectors.groupingBy(Category::getParentId));
		}, contextAwarePoolExecutor);
	}
}
