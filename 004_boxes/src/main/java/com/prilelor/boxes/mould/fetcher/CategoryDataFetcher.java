/*
 * Resolves the category query fields of the GraphQL schema. Single-id and id-list fields pass
 * their keys to per-request DataLoaders registered under CategoryDataLoader,
 * CategoryNameDataLoader and CategoryChildrenDataLoader, so keys asked for anywhere in one request
 * are batched into one load. The parent-id list field is the exception: it queries the category
 * service directly on the injected executor and returns one flat list. Every method returns a
 * CompletableFuture that graphql-java waits on after the loaders dispatch.
 */
package com.prilelor.boxes.mould.fetcher;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.fetcher.loader.CategoryChildrenDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.CategoryDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.CategoryNameDataLoader;
import com.prilelor.boxes.mould.service.ICategoryService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The type Category data fetcher.
 */
@DgsComponent
public class CategoryDataFetcher {
  private static final Logger log = LoggerFactory.getLogger(CategoryDataFetcher.class);

  /**
   * Used only by the parent-id list field, which reads the table without going through a loader.
   */
  @Autowired
  private ICategoryService categoryService;

  /**
   * Runs that direct query off the GraphQL execution thread.
   */
  @Autowired
  private ContextAwarePoolExecutor contextAwarePoolExecutor;

  /**
   * 获取Category by ID.
   *
   * @param dfe the dfe
   * @return the category by id
   */
  @DgsData(parentType = "Query", field = "getCategoryById")
  public CompletableFuture<Category> getCategoryById(DataFetchingEnvironment dfe) {
    // The cast exposes getDataLoader(Class), which finds this request's loader by its class; a
    // plain DataFetchingEnvironment would fail here with ClassCastException.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // The id argument must be present, because a null value throws NullPointerException when
    // unboxed to long.
    long id = environment.getArgument("id");
    DataLoader<Long, Category> dataLoader = environment.getDataLoader(CategoryDataLoader.class);
    // The future stays pending until the loader is dispatched, so several ids requested in one
    // query reach the loader as one batch.
    return dataLoader.load(id);
  }

  /**
   * 获取Category by IDs.
   *
   * @param dfe the dfe
   * @return the category by ids
   */
  @DgsData(parentType = "Query", field = "getCategoryByIds")
  public CompletableFuture<List<Category>> getCategoryByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, Category> dataLoader = environment.getDataLoader(CategoryDataLoader.class);
    // The result list keeps the order of the ids, so [5, 2] yields category 5 first, then category
    // 2.
    return dataLoader.loadMany(ids);
  }

  /**
   * 获取某个分类下所有的子分类.
   *
   * @param dfe the dfe
   * @return the category by parent id
   */
  @DgsData(parentType = "Query", field = "getCategoryByParentId")
  public CompletableFuture<List<Category>> getCategoryByParentId(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    long parentId = environment.getArgument("parentId");
    // Each key maps to a whole list, so one parent id resolves to all of its child categories.
    DataLoader<Long, List<Category>> dataLoader = environment.getDataLoader(CategoryChildrenDataLoader.class);
    return dataLoader.load(parentId);
  }

  /**
   * 批量获取分类下的子分类.
   *
   * @param dfe the dfe
   * @return the category by parent ids
   */
  @DgsData(parentType = "Query", field = "getCategoryByParentIds")
  public CompletableFuture<List<Category>> getCategoryByParentIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> parentIds = environment.getArgument("parentIds");
    // A null or empty list returns an empty result at once, with no database call.
    if (parentIds == null || parentIds.isEmpty()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }
    LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
    // Only enabled rows whose parent is listed match; for parentIds [3, 7] one query returns the
    // children of both parents in one list, not grouped per parent.
    wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue())
        .in(Category::getParentId, parentIds);
    // The wrapper is fully built before this call because the lambda reads it later on an executor
    // thread.
    return CompletableFuture.supplyAsync(
        () -> categoryService.list(wp),
        contextAwarePoolExecutor
    );
  }

  /**
   * 获取Category Name by ID.
   *
   * @param dfe the dfe
   * @return the category name by id
   */
  @DgsData(parentType = "Query", field = "getCategoryNameById")
  public CompletableFuture<String> getCategoryNameById(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    long id = environment.getArgument("id");
    // This loader yields only the name string for each id, not the whole entity.
    DataLoader<Long, String> dataLoader = environment.getDataLoader(CategoryNameDataLoader.class);
    return dataLoader.load(id);
  }

  /**
   * 获取Category Names by IDs.
   *
   * @param dfe the dfe
   * @return the category name by ids
   */
  @DgsData(parentType = "Query", field = "getCategoryNameByIds")
  public CompletableFuture<List<String>> getCategoryNameByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, String> dataLoader = environment.getDataLoader(CategoryNameDataLoader.class);
    return dataLoader.loadMany(ids);
  }
}
