/*
 * Loads the enabled child categories for a batch of parent ids and returns them grouped by parent
 * id, as a GraphQL data loader. Key filtering, the single query and the grouping all run inside
 * supplyAsync on the pool executor.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.service.ICategoryService;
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
            // A null key set counts as empty; parent ids of zero or less are dropped before
            // querying.
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
            // Only enabled rows whose parentId is among the kept ids match, so disabled children
            // never appear.
            wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue()).in(Category::getParentId, ids);
            List<Category> list = categoryService.list(wp);
            // Groups by parentId and keeps query order within each list. Keys {1, 2} with rows 10
            // and 11 under parent 1 give {1: [10, 11]}. Parent 2 has no entry, so it resolves to
            // null rather than an empty list.
            return ListUtils.emptyIfNull(list).stream().collect(Collectors.groupingBy(Category::getParentId));
        }, contextAwarePoolExecutor);
    }
}
