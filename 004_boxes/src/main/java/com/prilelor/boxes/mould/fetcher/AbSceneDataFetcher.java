package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.AbGroup;
import com.prilelor.boxes.mould.entity.AbItem;
import com.prilelor.boxes.mould.entity.AbScene;
import com.prilelor.boxes.mould.fetcher.loader.AbGroupDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.AbItemDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.AbSceneDataLoader;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AB scene.
 */
@DgsComponent
public class AbSceneDataFetcher {
  private static final Logger log = LoggerFactory.getLogger(AbSceneDataFetcher.class);

  /**
   * 获取Group by ID.
   *
   * @param dfe the dfe
   * @return the ab group by id
   */
  @DgsData(parentType = "Query", field = "getAbGroupById")
  public CompletableFuture<AbGroup> getAbGroupById(DataFetchingEnvironment dfe) {
    // The DGS environment is needed for getDataLoader(Class); this cast throws ClassCastException
    // if the fetcher is ever given a plain graphql-java environment.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // The argument is unboxed into a primitive long, so a missing or null id throws
    // NullPointerException before anything is loaded.
    long id = environment.getArgument("id");
    // Loaders come from the per-request registry, so every load made while one query resolves is
    // gathered into batched calls of AbGroupDataLoader.
    DataLoader<Long, AbGroup> dataLoader = environment.getDataLoader(AbGroupDataLoader.class);
    return dataLoader.load(id);
  }

  /**
   * 获取Group by IDs.
   *
   * @param dfe the dfe
   * @return the ab group by ids
   */
  @DgsData(parentType = "Query", field = "getAbGroupByIds")
  public CompletableFuture<List<AbGroup>> getAbGroupByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, AbGroup> dataLoader = environment.getDataLoader(AbGroupDataLoader.class);
    // loadMany yields one element per requested id in the same order, duplicates included; an
    // empty list completes with an empty result.
    return dataLoader.loadMany(ids);
  }

  /**
   * 获取AbItem ByID.
   *
   * @param dfe the dfe
   * @return the ab item by id
   */
  @DgsData(parentType = "Query", field = "getAbItemById")
  public CompletableFuture<AbItem> getAbItemById(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    long id = environment.getArgument("id");
    DataLoader<Long, AbItem> dataLoader = environment.getDataLoader(AbItemDataLoader.class);
    return dataLoader.load(id);
  }

  /**
   * 获取AbItem By IDs.
   *
   * @param dfe the dfe
   * @return the ab item by ids
   */
  @DgsData(parentType = "Query", field = "getAbItemByIds")
  public CompletableFuture<List<AbItem>> getAbItemByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, AbItem> dataLoader = environment.getDataLoader(AbItemDataLoader.class);
    return dataLoader.loadMany(ids);
  }

  /**
   * 获取AbScene ByID.
   *
   * @param dfe the dfe
   * @return the ab scene by id
   */
  @DgsData(parentType = "Query", field = "getAbSceneById")
  public CompletableFuture<AbScene> getAbSceneById(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    long id = environment.getArgument("id");
    DataLoader<Long, AbScene> dataLoader = environment.getDataLoader(AbSceneDataLoader.class);
    // Scene, group and item lookups each use their own loader, so ids of one kind are never
    // batched with another.
    return dataLoader.load(id);
  }

  /**
   * 获取AbScene By IDs.
   *
   * @param dfe the dfe
   * @return the ab scene by ids
   */
  @DgsData(parentType = "Query", field = "getAbSceneByIds")
  public CompletableFuture<List<AbScene>> getAbSceneByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, AbScene> dataLoader = environment.getDataLoader(AbSceneDataLoader.class);
    return dataLoader.loadMany(ids);
  }
}
