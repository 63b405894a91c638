/*
 * Resolves a batch of category ids to category names with one service call, returning a map from
 * id to name for a GraphQL data loader. The work runs inside supplyAsync on the pool executor. Ids
 * with no row are absent from the map and resolve to null.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.service.ICategoryService;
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
            // Null keys become empty, and ids of zero or less are removed, so {-1, 8} looks up
            // only [8].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                return Maps.newHashMap();
            }
            List<Category> list = categoryService.listByIds(ids);
            // Maps each row's id to its name, so callers receive the name string rather than the
            // entity.
            return MoreStream.toMap(list, Category::getId, Category::getName);
        }, contextAwarePoolExecutor);
    }
}
